/*
 * Abstract base whose size queries return -1, isShown returns false, and resize hook does nothing.
 */
package unnamed;

public abstract class Widget {

	Widget() {
	}

	public int getHeight() {
		return -1;
	}

	public int getWidth() {
		return -1;
	}

	public boolean isShown(){
		return false;
	}

	protected void onSizeChanged(int xSize, int ySize){
	}
}
