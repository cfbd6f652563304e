package unnamed

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType
import net.sourceforge.pinyin4j.PinyinHelper as Pinyin4j

/** Turns Chinese text into toneless lower-case pinyin with pinyin4j (its word list settles multi-reading characters). */
object PinyinHelper {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    /** Characters without a reading (letters, digits, punctuation) are kept as they are. */
    fun toPinyin(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return Pinyin4j.toHanYuPinyinString(text, format, "", true)
    }
}
