// Stand-in for ConvenientBanner's page indicator listener (the library is not served in a fitting
// form), written from its callers (ConvenientBanner, the first commit's LoopScrollListener): marks
// the current page's dot with the selected image and the others with the normal one, then passes
// the event on to c, a further listener if one is set.
package d.c.a.g;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class a_2 implements c_2 {
    /** A further listener that receives the same events; none unless set. */
    public c_2 c;
    private final List<ImageView> dots;
    private final int[] images;

    /** images: {normal dot, selected dot} drawable ids. */
    public a_2(List<ImageView> dots, int[] images) {
        this.dots = dots;
        this.images = images;
    }

    @Override
    public void a(int index) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == index ? images[1] : images[0]);
        }
        if (c != null) {
            c.a(index);
        }
    }

    @Override
    public void b(RecyclerView recyclerView, int newState) {
        if (c != null) {
            c.b(recyclerView, newState);
        }
    }

    @Override
    public void c(RecyclerView recyclerView, int dx, int dy) {
        if (c != null) {
            c.c(recyclerView, dx, dy);
        }
    }
}
