package game;

import engine.Canvas;
import engine.Hud;

public final class RenderHelper {

	/**
	 * Draws the left and the right half of image in turn at x, y, three ticks each. frames, ticks
	 * and flag are not used.
	 */
	public static void drawFrame(Canvas image, int frames, int x, int y, int ticks, boolean flag) {
		// 两帧交替，每帧持续 3 个节拍
		int frameTicks = 3;
		// stateTicks % 6 is 0 to 5, and dividing by 3 gives 0 or 1. With a width of 240, ticks 0
		// to 2 give 0 and ticks 3 to 5 give 120.
		int half = (image.getWidth() / 2) * ((MenuScreen.stateTicks % (frameTicks << 1)) / frameTicks);
		Hud.drawRegion(image, half, 0, image.getWidth() / 2, image.getHeight(), 0, x, y,
				0);
	}

	/**
	 * Returns count points as interleaved x, y pairs, evenly spaced and centred between start and
	 * end. A count of 0 throws ArithmeticException. For x from 0 to 10 with count 4, the step is
	 * 2, 10 % 4 = 2 is left over, the offset is (2 + 2) >> 1 = 2, and the points are 2, 4, 6, 8.
	 */
	public static short[] computePoints(int startX, int startY, int endX, int endY, int count) {
		short points[] = new short[count << 1];
		int signX = endX < startX ? -1 : 1;
		int signY = endY < startY ? -1 : 1;
		int deltaX = signX * (endX - startX);
		int deltaY = signY * (endY - startY);
		int stepX = deltaX / count;
		// + binds tighter than >>, so this halves the leftover plus one step.
		int firstX = startX + (deltaX % count + stepX >> 1) * signX;
		int stepY = deltaY / count;
		int firstY = startY + (deltaY % count + stepY >> 1) * signY;
		for (int n = 0; n < count; n++) {
			points[n << 1] = (short) (firstX + signX * stepX * n);
			points[(n << 1) + 1] = (short) (firstY + signY * stepY * n);
		}

		return points;
	}

}
