package app.emv.tlv;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of BER-TLV items, as in field 55 or a kernel data block. Parsing keeps the top level only;
 * toString gives the items back as one hex string.
 */
public class TlvData {

    public List<TlvItem> items = new ArrayList<TlvItem>();

    /**
     * Parses a hex string; padding bytes 00 between items are skipped, and parsing stops at
     * an item that runs past the end.
     */
    public static TlvData parse(String hex) {
        TlvData data = new TlvData();
        byte[] src = TlvItem.fromHex(hex);
        int pos = 0;
        while (pos < src.length) {
            if (src[pos] == 0x00) {
                pos++;
                continue;
            }
            int tagLen = TlvItem.tagLength(src, pos);
            if (pos + tagLen >= src.length) {
                break;
            }
            int lenSize = TlvItem.lengthFieldSize(src, pos + tagLen);
            if (pos + tagLen + lenSize > src.length) {
                break;
            }
            int len = TlvItem.valueLength(src, pos + tagLen, lenSize);
            int total = tagLen + lenSize + len;
            if (pos + total > src.length) {
                break;
            }
            TlvItem item = new TlvItem();
            item.rawData = new byte[total];
            System.arraycopy(src, pos, item.rawData, 0, total);
            item.parse();
            data.items.add(item);
            pos += total;
        }
        return data;
    }

    public void add(TlvItem item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    public TlvItem get(int index) {
        return items.get(index);
    }

    /**
     * First item with this tag (case ignored), or null.
     */
    public TlvItem find(String tag) {
        for (TlvItem item : items) {
            if (item.getTag().equalsIgnoreCase(tag)) {
                return item;
            }
        }
        return null;
    }

    public TlvItem get(String tag) {
        return find(tag);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (TlvItem item : items) {
            sb.append(item.toString());
        }
        return sb.toString();
    }
}
