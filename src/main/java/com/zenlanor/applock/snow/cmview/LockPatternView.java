/*
 * Turns touches into a lock pattern on a 3x3 grid of circles laid out inside the padding, and
 * draws that pattern back. Each touch event goes through addCellAt, which hit-tests the point and
 * appends a cell not yet used to mPattern. It also marks that cell in mSelected and tells the
 * listener. resetPattern empties both structures together and puts the display mode back to
 * Correct. onDraw reads the same state to draw the path, if enabled, and one bitmap for each cell.
 * The path and haptic settings are cached from GlobPre and change only when reLoadPre runs.
 */
package com.zenlanor.applock.snow.cmview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.zenlanor.applock.snow.R;
import com.zenlanor.privacysecurity.utils.GlobPre;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme's pattern lock: a 3x3 grid of cells joined by touch. A pattern starts on the first cell
 * touched, adds each further cell once, and is reported when the finger lifts.
 */
public class LockPatternView extends View {

	/**
	 * One cell of the grid, row and column 0 to 2.
	 */
	public static class Cell {
		final int row;
		final int column;

		/**
		 * Within this view, cells are created only by hitCell, whose loops keep row and column in
		 * 0 to 2.
		 */
		Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}
	}

	/**
	 * The mode changes only the bitmap of selected cells; unselected cells look the same in both
	 * modes.
	 */
	public enum DisplayMode {
		/** The pattern as drawn. */
		Correct,
		/** The pattern in its error look, after a wrong pattern. */
		Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);

		void onFirstSetComplete(boolean bSuccess);

		void onSecondSetComplete(boolean bSuccess);
	}

	/**
	 * Holds at most nine cells, since each cell is added once. mSelected mirrors its contents so
	 * the duplicate check needs no list search.
	 */
	private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
	private final boolean[][] mSelected = new boolean[3][3];
	private DisplayMode mDisplayMode = DisplayMode.Correct;
	private OnPatternListener mListener;
	/**
	 * True from the first added cell until the finger lifts or the pattern resets. It gates
	 * onPatternDetected and the trailing line to the finger.
	 */
	private boolean mInProgress = false;
	private float mTouchX;
	private float mTouchY;

	private boolean mShowPath;
	private boolean mHapticFeedback;

	/**
	 * Decoded once here and scaled into each cell's circle at draw time.
	 */
	private final Bitmap mCellNormal;
	private final Bitmap mCellPress;
	private final Bitmap mCellError;
	private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * One rectangle reused for all nine cells, so onDraw allocates nothing.
	 */
	private final RectF mCellRect = new RectF();

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCellNormal = BitmapFactory.decodeResource(getResources(), R.drawable.white_pattern_bg_normal);
		mCellPress = BitmapFactory.decodeResource(getResources(), R.drawable.white_pattern_bg_press);
		mCellError = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_bg_error);
		mPathPaint.setColor(getResources().getColor(R.color.pattern_path_line_white));
		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setStrokeCap(Paint.Cap.ROUND);
		// A stroke of 6 dp, for example 12 px at density 2.
		mPathPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
		reLoadPre();
	}

	public void setOnPatternListener(OnPatternListener listener) {
		mListener = listener;
	}

	/**
	 * Rereads whether the drawn path shows and whether adding a cell gives a haptic tick.
	 */
	public void reLoadPre() {
		GlobPre pre = GlobPre.getIns(getContext());
		mShowPath = pre.getPatternLockShow();
		// The values are cached, so a later change in preferences takes effect only when this is
		// called again.
		mHapticFeedback = pre.isHapticFeedBack();
	}

	public void setDisplayMode(DisplayMode mode) {
		mDisplayMode = mode;
		invalidate();
	}

	/**
	 * Unlike resetPattern, this one notifies the listener. Touch handling calls resetPattern
	 * directly, so a touch-down does not fire onPatternCleared.
	 */
	public void clearPattern() {
		resetPattern();
		if (mListener != null) {
			mListener.onPatternCleared();
		}
	}

	private void resetPattern() {
		mPattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				mSelected[i][j] = false;
			}
		}
		// Resetting the mode here is what drops the error look once a new touch begins.
		mDisplayMode = DisplayMode.Correct;
		mInProgress = false;
		invalidate();
	}

	/**
	 * One digit a cell, row * 3 + column, in the order drawn.
	 */
	public static String patternToString(List<Cell> pattern) {
		// Cells (0,0), (0,1), (1,1) give "014", and an empty list gives "". Each value is 0 to 8,
		// so each cell takes exactly one character.
		StringBuilder sb = new StringBuilder(pattern.size());
		for (Cell cell : pattern) {
			sb.append(cell.row * 3 + cell.column);
		}
		return sb.toString();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The view is made square: 900 by 1200 under AT_MOST gives 900 by 900, and an unspecified
		// height falls back to the width.
		int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width
				: Math.min(width, height);
		setMeasuredDimension(size, size);
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		// With 30 px padding and 300 px cells, column 1 has its center at 30 + 1.5 * 300 = 480.
		return getPaddingLeft() + (column + 0.5f) * cellWidth();
	}

	private float centerY(int row) {
		return getPaddingTop() + (row + 0.5f) * cellHeight();
	}

	/**
	 * The radius of each cell's circle, drawn and touched; the circles leave room between cells so
	 * a finger can pass diagonally.
	 */
	private float cellRadius() {
		// A 300 px cell gives a radius of 105, leaving a 90 px gap between neighbouring circles.
		return Math.min(cellWidth(), cellHeight()) * 0.35f;
	}

	/**
	 * The cell whose circle holds the point, or null.
	 */
	private Cell hitCell(float x, float y) {
		float radius = cellRadius();
		// The radius is under half a cell, so the circles never overlap and at most one cell can
		// match.
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float dx = x - centerX(column);
				float dy = y - centerY(row);
				if (dx * dx + dy * dy <= radius * radius) {
					return new Cell(row, column);
				}
			}
		}
		return null;
	}

	private void addCellAt(float x, float y) {
		Cell cell = hitCell(x, y);
		// Misses and repeated cells are ignored, so sliding back over a cell or between circles
		// adds nothing.
		if (cell == null || mSelected[cell.row][cell.column]) {
			return;
		}
		// The pattern starts on the first cell actually hit, not on the touch-down. A down between
		// cells leaves mInProgress false.
		if (mPattern.isEmpty()) {
			mInProgress = true;
			if (mListener != null) {
				mListener.onPatternStart();
			}
		}
		mSelected[cell.row][cell.column] = true;
		mPattern.add(cell);
		if (mHapticFeedback) {
			// These flags make the tick depend only on the app's own setting, not on the view's or
			// the system's haptic setting.
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
							| HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
		if (mListener != null) {
			// The listener gets a copy, so it cannot change mPattern, and later additions do not
			// alter a list it kept.
			mListener.onPatternCellAdded(new ArrayList<Cell>(mPattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		mTouchX = event.getX();
		mTouchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch starts afresh, also over a pattern still shown as wrong.
			resetPattern();
			addCellAt(mTouchX, mTouchY);
			break;
		case MotionEvent.ACTION_MOVE:
			// Samples batched between move events are checked too, so a fast swipe does not skip a
			// cell it crossed between two events.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addCellAt(mTouchX, mTouchY);
			break;
		case MotionEvent.ACTION_UP:
			// Only a started pattern is reported. The pattern stays selected until the next down
			// or a clear, so the caller can switch to Wrong and have it shown.
			if (mInProgress) {
				mInProgress = false;
				if (mListener != null) {
					mListener.onPatternDetected(new ArrayList<Cell>(mPattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel drops the pattern without reporting it or firing onPatternCleared.
			resetPattern();
			break;
		default:
			break;
		}
		invalidate();
		// Returning true on the down is what keeps the later move and up events coming to this
		// view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Lines are drawn before the bitmaps so the cells sit on top of the path.
		if (mShowPath && !mPattern.isEmpty()) {
			Cell first = mPattern.get(0);
			float lastX = centerX(first.column);
			float lastY = centerY(first.row);
			for (int i = 1; i < mPattern.size(); i++) {
				Cell cell = mPattern.get(i);
				canvas.drawLine(lastX, lastY, centerX(cell.column), centerY(cell.row), mPathPaint);
				lastX = centerX(cell.column);
				lastY = centerY(cell.row);
			}
			// The segment to the finger appears only while drawing; after a lift the path ends at
			// the last cell.
			if (mInProgress) {
				canvas.drawLine(lastX, lastY, mTouchX, mTouchY, mPathPaint);
			}
		}
		float radius = cellRadius();
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				Bitmap bitmap = mCellNormal;
				if (mSelected[row][column]) {
					bitmap = mDisplayMode == DisplayMode.Wrong ? mCellError : mCellPress;
				}
				mCellRect.set(centerX(column) - radius, centerY(row) - radius,
						centerX(column) + radius, centerY(row) + radius);
				// A null source rectangle scales the whole bitmap into the circle's bounding
				// square.
				canvas.drawBitmap(bitmap, null, mCellRect, null);
			}
		}
	}
}
