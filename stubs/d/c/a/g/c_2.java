// Stand-in for ConvenientBanner's page change listener type (the library is not served in a
// fitting form), written from the first commit's d.c.a.banner.LoopScrollListener, which calls
// a (a page became current, 0-based among the real pages), b (scroll state) and c (scrolled).
package d.c.a.g;

import androidx.recyclerview.widget.RecyclerView;

public interface c_2 {

    void a(int index);

    void b(RecyclerView recyclerView, int newState);

    void c(RecyclerView recyclerView, int dx, int dy);
}
