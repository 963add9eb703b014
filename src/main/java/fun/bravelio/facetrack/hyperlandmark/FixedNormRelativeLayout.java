/*
 * Measures a RelativeLayout to the largest box with the normWidth:normHeight aspect ratio (480:640
 * by default) that fits in the size the parent offers, so content inside it keeps those
 * proportions.
 */
package fun.bravelio.facetrack.hyperlandmark;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 *	自定义视图相对布局文件，用于适配相机预览窗口的大小。
 *
 *	Customized view layout file for data adaptation of camera preview windows.
 *
 */
public class FixedNormRelativeLayout extends RelativeLayout  {

    private int normWidth = 480;
    private int normHeight = 640;

    public FixedNormRelativeLayout(Context context) {
        super(context);
    }

    public FixedNormRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedNormRelativeLayout(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Width-first fit: a 1080x1920 offer gives 640*1080/480 = 1440 high, so 1080x1440; integer
        // division truncates.
        int finalWidth = sizeWidth, finalHeight = normHeight * finalWidth / normWidth;

        // Too tall, so fit by height instead: a 1080x1200 offer gives 480*1200/640 = 900 wide, so
        // 900x1200.
        if (finalHeight > sizeHeight) {
            finalHeight = sizeHeight;
            finalWidth = normWidth * finalHeight / normHeight;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
    }

    public int getNormWidth() {
        return normWidth;
    }

    /**
     * Setters do not request a new layout; the ratio applies at the next measure pass, and a zero
     * value would divide by zero in onMeasure.
     */
    public void setNormWidth(int width) {
        this.normWidth = width;
    }

    public int getNormHeight() {
        return normHeight;
    }

    public void setNormHeight(int height) {
        this.normHeight = height;
    }
}
