/*
 * Mutable set of drawing and animation values (offsets, size, visibility, frame range and timing,
 * colour bytes, angle and scale), tied to the ParentView given at construction. copyFrom copies
 * every one of these values but not owner, so a copy keeps its own owner.
 */
package unnamed;

public class FrameParams {
   public int offsetX;
   public int offsetY;
   public int width;
   public int height;
   public boolean visible;
   public boolean enabled;
   public int frame;
   public int row;
   public int col;
   public int startFrame;
   public int endFrame;
   public int frameTime;
   public int loops;
   public int repeat;
   public int kind;
   public byte alpha;
   public byte red;
   public byte green;
   public byte blue;
   public int angle;
   public int scaleX;
   public int scaleY;
   final ParentView owner;

   public FrameParams(ParentView parent) {
      this.owner = parent;
   }

   /**
    * Copies field by field, so any field added to the class must also be added here, or copies
    * will silently keep their old value for it.
    */
   public void copyFrom(FrameParams other) {
      this.offsetX = other.offsetX;
      this.offsetY = other.offsetY;
      this.width = other.width;
      this.height = other.height;
      this.visible = other.visible;
      this.enabled = other.enabled;
      this.frame = other.frame;
      this.row = other.row;
      this.col = other.col;
      this.startFrame = other.startFrame;
      this.endFrame = other.endFrame;
      this.frameTime = other.frameTime;
      this.loops = other.loops;
      this.repeat = other.repeat;
      this.kind = other.kind;
      this.alpha = other.alpha;
      this.red = other.red;
      this.green = other.green;
      this.blue = other.blue;
      this.angle = other.angle;
      this.scaleX = other.scaleX;
      this.scaleY = other.scaleY;
   }
}
