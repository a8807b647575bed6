/*
 * Draws up to three bitmaps side by side in a view of fixed size. Only the four-argument
 * constructor receives bitmaps; init scales each non-null one to 200 by 200 pixels. The attribute
 * constructors run init with all three bitmaps null, so those views draw nothing. onDraw packs the
 * images that are present from the left at x 15, 250 and 485 and leaves no gaps, and static
 * helpers give other fixed or chosen scalings.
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

public class ReceiveThreeCode110View extends View {
    public Paint paint;
    public Context context;
    public Bitmap we_shouqian,ali_shouqian,bank_shouqian;
    public Bitmap bitmap1,bitmap2,bitmap3;
    //处理图片宽、高
    public static final int img_width = 730 ;
    public static final int img_height = 270;
    public static final int marging = 5;
    public ReceiveThreeCode110View(Context context) {
        this(context,null,0);
    }

    /**
     * Calls super directly instead of chaining, so the bitmaps are assigned before init scales
     * them.
     */
    public ReceiveThreeCode110View(Context context, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3) {
       super(context);
        this.context=context;
        this.bitmap1=bitmap1;
        this.bitmap2=bitmap2;
        this.bitmap3=bitmap3;
        init();

    }

    public ReceiveThreeCode110View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }



    /**
     * Reached from the one- and two-argument constructors, where the bitmaps are still null, so
     * init only prepares the paint.
     */
    public ReceiveThreeCode110View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }
    private void init(){
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // Separate factors per axis force a square result; for example, a 400×300 source gets 0.5
        // and about 0.667, which gives 200×200.
        if(bitmap1!=null){
            int width=bitmap1.getWidth();
            int height=bitmap1.getHeight();
            we_shouqian=creatNewBit_241(bitmap1, 200/((float)width),200/((float)height));
        }
        if(bitmap2!=null){
            int width=bitmap2.getWidth();
            int height=bitmap2.getHeight();
            ali_shouqian =creatNewBit_241(bitmap2, 200/((float)width),200/((float)height));
        }
        if(bitmap3!=null){
            int width=bitmap3.getWidth();
            int height=bitmap3.getHeight();
            bank_shouqian=creatNewBit_241(bitmap3, 200/((float)width),200/((float)height));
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
     * Scales by independent x and y factors with filtering on; creatNewBit uses one factor for
     * both axes, and big and small fix it at 1.5 and 0.8.
     */
    public static Bitmap creatNewBit_241(Bitmap bitmap, float width,float height) {
        Matrix matrix = EditTextReader.scaleMatrix(width, height);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so the view is always 730×270 pixels.
        setMeasuredDimension(img_width, img_height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each missing image shifts the later ones left; for example, with only the first and
        // third present, the third is drawn at x 250 instead of 485.
        if(we_shouqian!=null) {
            canvas.drawBitmap(we_shouqian, 15, 15, null);
            if(ali_shouqian!=null){
                canvas.drawBitmap(ali_shouqian,250,15,null);
                if(bank_shouqian!=null){
                    canvas.drawBitmap(bank_shouqian,485,15,null);
                }
            }else {
                if(bank_shouqian!=null){
                    canvas.drawBitmap(bank_shouqian,250,15,null);
                }
            }
        }else {
            if(ali_shouqian!=null){
                canvas.drawBitmap(ali_shouqian,15,15,null);
                if(bank_shouqian!=null){
                    canvas.drawBitmap(bank_shouqian,250,15,null);
                }
            }else {
                if(bank_shouqian!=null){
                    canvas.drawBitmap(bank_shouqian,15,15,null);
                }
            }
        }

    }
}
