/*
 * A four-point region whose size is measured from p1 to p3 and which mirror reflects horizontally.
 */
package eu.wellevex.sdklite.video.contract.dto.domain;

import lombok.Data;

@Data
public final class Quad {
	private final Point p1;
	private final Point p2;
	private final Point p3;
	private final Point p4;

	public void mirror(int lineX) {
		// x1 and x2 are saved first because p1 and p2 are overwritten: lineX 100, x1 10 and x2 30
		// give p1 70 and p2 90.
		final int x1 = p1.getX();
		final int x2 = p2.getX();

		p1.setX(lineX - x2);
		p2.setX(lineX - x1);
		p3.setX(lineX - x1);
		p4.setX(lineX - x2);
	}

	public int getWidth() { return p3.getX() - p1.getX(); }

	public int getHeight() { return p3.getY() - p1.getY(); }
}
