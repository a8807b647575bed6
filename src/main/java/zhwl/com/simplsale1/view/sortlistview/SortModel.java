/*
 * Holds one picker row: display name, index letter, number, parent number, and the slash-joined
 * ancestor path that getParent builds.
 */
package zhwl.com.simplsale1.view.sortlistview;

/**
 * Defines no equals or hashCode, so lookups such as finalList.contains match by identity.
 */
public class SortModel {

	public String name; // 显示的数据
	/**
	 * filledData sets this to an A–Z letter or '#'.
	 */
	public String sortLetters; // 显示数据拼音的首字母
	public String no;
	public String cParentNo;
    public String parentStr;

	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getParentStr() {
		return parentStr;
	}
	public void setParentStr(String parentStr) {
		this.parentStr = parentStr;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public void setcParentNo(String cParentNo) {
		this.cParentNo = cParentNo;
	}
    public String getcParentNo() {
        return cParentNo;
    }
	@Override
	public String toString() {
		return "SortModel{" +
				"parentStr='" + parentStr + '\'' +
				", cParentNo='" + cParentNo + '\'' +
				", name='" + name + '\'' +
				", sortLetters='" + sortLetters + '\'' +
				", no='" + no + '\'' +
				'}';
	}
}
