package unnamed;

import com.dalvarix.ticket.pwkyc.hcp.bean.AddressManagerBean;

import java.util.Comparator;

/** Orders cities by their pinyin; entries whose pinyin does not start with a letter go last. */
public class PinyinComparator implements Comparator<AddressManagerBean> {

    @Override
    public int compare(AddressManagerBean o1, AddressManagerBean o2) {
        boolean letter1 = startsWithLetter(o1.getPinyin());
        boolean letter2 = startsWithLetter(o2.getPinyin());
        if (letter1 != letter2) {
            return letter1 ? -1 : 1;
        }
        return o1.getPinyin().compareToIgnoreCase(o2.getPinyin());
    }

    private static boolean startsWithLetter(String pinyin) {
        if (pinyin.isEmpty()) {
            return false;
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z';
    }
}
