/*
 * Builds one editable row with four text fields (color, size, store, code) and a delete control,
 * and reports user actions to two optional listeners. Construction inflates view_item_multi and
 * attaches the click and focus handlers. The handlers read the listeners and position only when an
 * event fires, so these can be set after construction. When any field gains focus, the row's
 * position goes to deleteListener and then the field goes to focusListener. A delete click sends
 * the trimmed color, size and position. The getters and setters move text in and out of the
 * fields, and setting an id hides the delete control.
 */
package zhwl.com.simplsale1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.text.EditTextReader;

import zhwl.com.simplsale1.R;

public class MultiItemView extends LinearLayout {
    public OnEditTextFocusListener focusListener;
    public EditText et_color;
    public EditText et_size;
    public EditText et_store;
    public EditText et_code;
    public TextView tv_delete;
    public DeleteListener deleteListener;
    public View view;
    /**
     * Row index passed back in every callback; only the three-argument constructor sets it, so
     * rows built any other way report 0.
     */
    public int position;
    public Context context;
    /**
     * Starts as an empty string; setMulitId replaces it and getMulitId returns it unchanged.
     */
    public String id="";

    public MultiItemView(Context context) {
        this(context,null);
    }

    /**
     * Delegates to the one-argument constructor first, so the layout is inflated and the handlers
     * attached before focusListener and position are assigned; the assignment still takes effect
     * because the handlers read these fields at event time.
     */
    public MultiItemView(Context context, OnEditTextFocusListener focusListener ,int position) {
        this(context);
        this.focusListener=focusListener;
        this.position=position;
    }

    public MultiItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public MultiItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    private void initView() {
        // Inflated with no parent and then added as this layout's only child; with a null root,
        // the layout's own root layout attributes are not applied.
        view= LayoutInflater.from(context).inflate(R.layout.view_item_multi,null);
        addView(view);
        et_color=(EditText)view.findViewById(R.id.et_color);
        et_size=(EditText)view.findViewById(R.id.et_size);
        et_store=(EditText)view.findViewById(R.id.et_store);
        et_code=(EditText)view.findViewById(R.id.et_code);
        tv_delete=(TextView) view.findViewById(R.id.tv_delete);
        // Clicks do nothing until setDeleteListener has supplied a listener.
        tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener!=null){
                    // Color and size are trimmed here, unlike the values from getColor and
                    // getSize, which come from EditTextReader.
                    deleteListener.delete(et_color.getText().toString().trim(),et_size.getText().toString().trim(),position);
                }
            }
        });
        // The four focus handlers below differ only in the field they pass on; each acts only when
        // focus is gained, never when it is lost, and skips whichever listener is null.
        et_color.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(deleteListener!=null){
                        deleteListener.focusePostion(position);
                    }
                    if(focusListener!=null){
                        focusListener.onEditTextFocused(et_color);
                    }
                }
            }
        });
        et_size.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    if(deleteListener!=null){
                        deleteListener.focusePostion(position);
                    }
                    if(focusListener!=null){
                        focusListener.onEditTextFocused(et_size);
                    }
                }
            }
        });
        et_store.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(deleteListener!=null){
                        deleteListener.focusePostion(position);
                    }
                    if(focusListener!=null){
                        focusListener.onEditTextFocused(et_store);
                    }
                }
            }
        });
        et_code.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(deleteListener!=null){
                        deleteListener.focusePostion(position);
                    }
                    if(focusListener!=null){
                        focusListener.onEditTextFocused(et_code);
                    }
                }
            }
        });
    }
    /**
     * Ignores its argument and always returns this same row.
     */
    public MultiItemView getMultiItemView(int postion){
        return this;
    }
    /**
     * If focus actually moves to the color field, its focus handler reports this row to both
     * listeners; position is returned whether or not focus was granted.
     */
    public int requestFocuse(){
        et_color.requestFocus();
        return position;
    }
    public void setDeleteListener(DeleteListener deleteListener){
        this.deleteListener=deleteListener;
    }
    public String getColor(){
        // Returns an empty string whenever EditTextReader counts the field as empty, and otherwise
        // the reader's value; the other three getters follow the same pattern.
        if(EditTextReader.isEmpty(et_color)){
            return "";
        }else {
            return EditTextReader.getTextValue(et_color);
        }

    }
    public String getSize(){
        if(EditTextReader.isEmpty(et_size)){
            return "";
        }else {
            return EditTextReader.getTextValue(et_size);
        }

    }
    public String getStore(){
        if(EditTextReader.isEmpty(et_store)){
            return "";
        }else {
            return EditTextReader.getTextValue(et_store);
        }
    }
    public String getCode(){
        if(EditTextReader.isEmpty(et_code)){
            return "";
        }else {
            return EditTextReader.getTextValue(et_code);
        }
    }
    public String getMulitId(){
        return id;
    }
    public void setColor(String color){
        et_color.setText(color);
    }
    public void setStore(String store){
        et_store.setText(store);
    }
    public void setSize(String size){
        et_size.setText(size);
    }
    public void setCode(String code){
        et_code.setText(code);
    }
    public void setMulitId(String id){
        this.id=id;
        // INVISIBLE keeps the delete control's space in the layout, so the other fields do not
        // shift, but the hidden control can no longer be clicked.
        tv_delete.setVisibility(INVISIBLE);
    }

    /**
     * 删除回调
     */
    public  interface  DeleteListener {
        /**
         * Receives the trimmed color and size and the row position when the delete control is
         * clicked.
         */
        void delete(String color, String size, int position);
        /**
         * Called with the row position each time one of the four fields gains focus.
         */
        void focusePostion(int position);
    }

    /**
     * item获取焦点
     */
    public  interface  OnEditTextFocusListener {
        /**
         * Receives whichever field just gained focus, after focusePostion has run if a
         * DeleteListener is set.
         */
        void onEditTextFocused(EditText editText);
    }

}
