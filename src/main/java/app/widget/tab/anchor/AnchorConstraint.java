/*
 * Mutable holder pairing an AnchorEdge with an integer offset. The fields are also public and
 * start as null and zero.
 */
package app.widget.tab.anchor;

public class AnchorConstraint {
   public AnchorEdge anchor;
   public int offset;

   public AnchorEdge getAnchor() {
      return this.anchor;
   }

   public int getOffset() {
      return this.offset;
   }

   public void setAnchor(AnchorEdge anchor) {
      this.anchor = anchor;
   }

   public void setOffset(int offset) {
      this.offset = offset;
   }
}
