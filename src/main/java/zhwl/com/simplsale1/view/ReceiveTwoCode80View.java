/*
 * Draws up to two bitmaps side by side in a view of fixed size. Only the three-argument
 * constructor receives bitmaps; init scales each non-null one to 200 by 200 pixels. The attribute
 * constructors leave both null and draw nothing. onDraw puts the first present image at x 15 and
 * the second at x 250.
 */
package zhwl.com.simplsale1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.text.EditTextReader;

public class ReceiveTwoCode80View extends View {
    public Paint paint;
    public Context context;
    public Bitmap we_shouqian,ali_shouqian;
    public Bitmap bitmap1,bitmap2;
    //处理图片宽、高
    public static final int img_width = 580 ;
    public static final int img_height = 270;
    public static final int marging = 5;
    public ReceiveTwoCode80View(Context context) {
        this(context,null,0);
    }

    /**
     * Calls super directly instead of chaining, so the bitmaps are set before init scales them.
     */
    public ReceiveTwoCode80View(Context context, Bitmap bitmap1, Bitmap bitmap2) {
       super(context);
        this.context=context;
        this.bitmap1=bitmap1;
        this.bitmap2=bitmap2;
        init();

    }

    public ReceiveTwoCode80View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }



    /**
     * Reached from the one- and two-argument constructors with both bitmaps null, so init only
     * prepares the paint.
     */
    public ReceiveTwoCode80View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }
    private void init(){
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        if(bitmap1!=null){
            int width=bitmap1.getWidth();
            int height=bitmap1.getHeight();
            // The 200/width and 200/height factors give a 200×200 result whatever the source
            // shape; for example, 100×250 gets factors 2.0 and 0.8.
            we_shouqian=creatNewBit_241(bitmap1, 200/((float)width),200/((float)height));
        }
        if(bitmap2!=null){
            int width=bitmap2.getWidth();
            int height=bitmap2.getHeight();
            ali_shouqian =creatNewBit_241(bitmap2, 200/((float)width),200/((float)height));
        }
    }
    public static Bitmap creatNewBit(Bitmap bitmap, float scale) {
        Matrix matrix = EditTextReader.scaleMatrix(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    public static Bitmap big(Bitmap bitmap) {
        Matrix matrix = EditTextReader.scaleMatrix(1.5f, 1.5f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    public static Bitmap small(Bitmap bitmap) {
        Matrix matrix = EditTextReader.scaleMatrix(0.8f, 0.8f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }
    /**
     * Scales by separate x and y factors with filtering; the single-factor, 1.5 and 0.8 helpers
     * build the same kind of scaled copy.
     */
    public static Bitmap creatNewBit_241(Bitmap bitmap, float width,float height) {
        Matrix matrix = EditTextReader.scaleMatrix(width, height);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports 580×270 pixels.
        setMeasuredDimension(img_width, img_height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // If the first image is absent, the second moves left to x 15 instead of 250.
        if(we_shouqian!=null) {
            canvas.drawBitmap(we_shouqian, 15, 15, null);
            if(ali_shouqian!=null){
                canvas.drawBitmap(ali_shouqian,250,15,null);
            }
        }else if(ali_shouqian!=null) {
            canvas.drawBitmap(ali_shouqian, 15, 15, null);
        }

    }
}
