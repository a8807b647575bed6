/*
 * Lists fourteen reference positions: outer edges, content edges, the two centre axes, and edge
 * centres.
 */
package app.widget.tab.anchor;

public enum AnchorEdge
{
  LEFT,
  TOP,
  RIGHT,
  BOTTOM,
  CONTENT_LEFT,
  CONTENT_TOP,
  CONTENT_RIGHT,
  CONTENT_BOTTOM,
  CENTER_X,
  CENTER_Y,
  LEFT_EDGE_CENTER_X,
  TOP_EDGE_CENTER_Y,
  RIGHT_EDGE_CENTER_X,
  BOTTOM_EDGE_CENTER_Y;
  
  private AnchorEdge() {}
}
