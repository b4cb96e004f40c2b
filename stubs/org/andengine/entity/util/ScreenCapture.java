/*
 * Stand-in for AndEngine's ScreenCapture: with no GL frame to read, it paints what the stand-in knows
 * of its scene (sprites' texture pixels, rectangles' colours) into a Bitmap and saves it as PNG.
 */
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.FileOutputStream;
import java.io.IOException;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ScreenCapture extends Entity {
	public interface IScreenCaptureCallback {
		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}

	/** Paints the whole tree this entity is in, at once, into pWidth x pHeight scene units and writes pFilePath. */
	public void capture(final int pWidth, final int pHeight, final String pFilePath,
			final IScreenCaptureCallback pScreenCaptureCallback) {
		IEntity root = this;
		while (root.getParent() != null) {
			root = root.getParent();
		}
		final Bitmap bitmap = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
		paint(new Canvas(bitmap), root);
		try (FileOutputStream out = new FileOutputStream(pFilePath)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (final IOException e) {
			pScreenCaptureCallback.onScreenCaptureFailed(pFilePath, e);
			return;
		}
		pScreenCaptureCallback.onScreenCaptured(pFilePath);
	}

	/**
	 * Children in their current order, each over the ones before; an invisible entity hides its subtree.
	 * Each entity's own alpha is applied; rotation and scale are left out.
	 */
	private static void paint(final Canvas pCanvas, final IEntity pEntity) {
		if (!pEntity.isVisible()) {
			return;
		}
		if (pEntity instanceof Sprite || pEntity instanceof Rectangle) {
			final RectangularShape shape = (RectangularShape) pEntity;
			final float[] origin = shape.convertLocalToSceneCoordinates(0, 0);
			final RectF bounds = new RectF(origin[0], origin[1], origin[0] + shape.getWidth(), origin[1] + shape.getHeight());
			final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			final int alpha = Math.round(Math.max(0, Math.min(1, shape.getAlpha())) * 255);
			if (pEntity instanceof Sprite) {
				final ITextureRegion region = ((Sprite) pEntity).getTextureRegion();
				final Bitmap texture = region.getTexture() == null ? null : region.getTexture().getBitmap();
				if (texture != null) {
					paint.setAlpha(alpha);
					final int x = Math.round(region.getTextureX());
					final int y = Math.round(region.getTextureY());
					pCanvas.drawBitmap(texture, new Rect(x, y, x + Math.round(region.getWidth()),
							y + Math.round(region.getHeight())), bounds, paint);
				}
			} else {
				paint.setColor(Color.argb(alpha, Math.round(shape.getRed() * 255), Math.round(shape.getGreen() * 255),
						Math.round(shape.getBlue() * 255)));
				pCanvas.drawRect(bounds, paint);
			}
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			paint(pCanvas, pEntity.getChildByIndex(i));
		}
	}
}
