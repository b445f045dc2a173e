/*
 * Fills an optional rectangle and then a centered circle, using one shared anti-aliased Paint that
 * is recoloured before each shape. The setters only store values and nothing calls invalidateSelf,
 * so changes appear on the next draw the host triggers.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class CircleRectDrawable extends Drawable {
	private transient static ISurgeon $surgeonFlag;
	public Rect backgroundRect;
	/**
	 * Both colours default to 0, which is fully transparent in ARGB, so a shape drawn before its
	 * colour is set is invisible.
	 */
	public int circleColor = 0;
	public int radius;
	/**
	 * Flag 1 is Paint.ANTI_ALIAS_FLAG.
	 */
	public Paint paint = new Paint(1);
	public int rectColor = 0;

	public void setCircleColor(int color) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "2054296182")) {
			this.circleColor = color;
		} else {
			iSurgeon.surgeon$dispatch("2054296182", new Object[]{this, Integer.valueOf(color)});
		}
	}

	public void setRadius(int radius) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "-113074357")) {
			this.radius = radius;
		} else {
			iSurgeon.surgeon$dispatch("-113074357", new Object[]{this, Integer.valueOf(radius)});
		}
	}

	public void setRectColor(int color) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "1979661602")) {
			this.rectColor = color;
		} else {
			iSurgeon.surgeon$dispatch("1979661602", new Object[]{this, Integer.valueOf(color)});
		}
	}

	public void setBackgroundRect(Rect backgroundRect) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "351427575")) {
			this.backgroundRect = backgroundRect;
		} else {
			iSurgeon.surgeon$dispatch("351427575", new Object[]{this, backgroundRect});
		}
	}

	/**
	 * The rectangle is drawn as stored, in canvas coordinates and not relative to getBounds(), and
	 * it comes first so the circle sits on top. The circle is centered on the exact center of the
	 * bounds and is skipped when the radius is 0 or negative; for example, bounds 0,0,40,20 with
	 * radius 8 give a circle centered at (20,10).
	 */
	@Override // android.graphics.drawable.Drawable
	public void draw(@NonNull Canvas canvas) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "1718269099")) {
			Rect bounds = getBounds();
			if (this.backgroundRect != null) {
				this.paint.setColor(this.rectColor);
				canvas.drawRect(this.backgroundRect, this.paint);
			}
			if (this.radius > 0) {
				this.paint.setColor(this.circleColor);
				canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), (float) this.radius, this.paint);
				return;
			}
			return;
		}
		iSurgeon.surgeon$dispatch("1718269099", new Object[]{this, canvas});
	}

	/**
	 * Alpha and colour filters have no effect unless the surgeon hook handles them.
	 */
	@Override // android.graphics.drawable.Drawable
	public void setAlpha(int alpha) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (InstrumentAPI.support(iSurgeon, "-2128661087")) {
			iSurgeon.surgeon$dispatch("-2128661087", new Object[]{this, Integer.valueOf(alpha)});
		}
	}

	@Override // android.graphics.drawable.Drawable
	public void setColorFilter(@Nullable ColorFilter colorFilter) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (InstrumentAPI.support(iSurgeon, "-1957465987")) {
			iSurgeon.surgeon$dispatch("-1957465987", new Object[]{this, colorFilter});
		}
	}

	/**
	 * -3 is PixelFormat.TRANSLUCENT, which suits shapes that may leave parts of the bounds
	 * uncovered.
	 */
	@Override // android.graphics.drawable.Drawable
	public int getOpacity() {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "351525628")) {
			return -3;
		}
		return ((Integer) iSurgeon.surgeon$dispatch("351525628", new Object[]{this})).intValue();
	}
}
