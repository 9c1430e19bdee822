package unnamed;

/**
 * Font ids of the text painter.
 */
public class Fonts {
    /** The title font (Menu.titleFont), the one IntroScreen draws its prompt in after the sound question. */
    public static final byte menuFont = 1;
}
