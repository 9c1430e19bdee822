/*
 * Contract for drawing onto a Frame over a rectangle at a phase.
 */
package unnamed;

public interface Painter
{
	void apply(Frame frame, int xS, int yS, int xN, int yN, int phase);
}
