/*
 * Shows a list of image slots in which the literal entry "add" stands for an add-picture slot and
 * every other entry is an image location. onCreateViewHolder inflates item_picture for each slot,
 * and onBindViewHolder loads the image through Glide. Taps go to the OnPictureClickListener: add
 * slots call onAddCick and image slots call onPictureClick, both with the bound position. The urls
 * list is kept as passed in, so a caller that changes it must notify the adapter itself.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import zhwl.com.simplsale1.R;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {

    public Context context;
    /**
     * Entries must be non-null, because onBindViewHolder calls equals and contains on each one.
     */
    public List<String> urls;
    public OnPictureClickListener onPictureClickListener;

    public PictureAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    //点击事件
    public interface OnPictureClickListener {
        void onAddCick(int position);

        void onPictureClick(int position);
    }

    public void setOnPictureClickListener(OnPictureClickListener onPictureClickListener) {
        this.onPictureClickListener = onPictureClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The "add" marker is compared exactly, so any other string, even one that differs only in
        // case, is treated as an image location.
        if (urls.get(position).equals("add")) {
            holder.iv_picture.setImageResource(R.drawable.picture_add);
        } else {
            // Any entry containing "http" is treated as remote and gets the small loading
            // placeholder and error images. Other entries are loaded with no placeholder.
            if (urls.get(position).contains("http")) {
                Glide.with(context)
                        .load(urls.get(position))
                        .placeholder(R.drawable.image_loadding_small)
                        .error(R.drawable.picture_error_small)
                        .into(holder.iv_picture);
            } else {
                //本地的使用原地址
                Glide.with(context)
                        .load(urls.get(position))
                        .into(holder.iv_picture);
            }
        }
        // A new listener replaces the old one on every bind. The listener re-reads urls at the
        // captured position when tapped, so whether a slot counts as "add" is decided at click
        // time.
        holder.iv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (urls.get(position).equals("add")) {
                    // Taps do nothing until setOnPictureClickListener has supplied a listener.
                    if (onPictureClickListener != null) {
                        onPictureClickListener.onAddCick(position);
                    }
                } else {
                    if (onPictureClickListener != null) {
                        onPictureClickListener.onPictureClick(position);
                    }

                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_picture;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_picture = itemView.findViewById(R.id.iv_picture);
        }
    }
}
