/*
 * Plain holder for one version, offset, width, height and type value.
 */
package unnamed;

class SaveRecord {
    byte version;
    int offset;
    short width;
    short height;
    byte type;
}
