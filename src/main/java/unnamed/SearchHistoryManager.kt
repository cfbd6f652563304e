package unnamed

import com.dalvarix.ticket.pwkyc.hcp.bean.SearchHistory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The home page's search history (station pairs, newest first), kept in MmkvStore as JSON. */
object SearchHistoryManager {
    private const val KEY_SEARCH_HISTORY = "search_history"
    private val gson = Gson()

    fun getHistory(): List<SearchHistory> {
        val json = MmkvStore.instance.getString(KEY_SEARCH_HISTORY, null) ?: return emptyList()
        return gson.fromJson<List<SearchHistory>>(json, object : TypeToken<List<SearchHistory>>() {}.type)
            ?: emptyList()
    }

    /** Puts the pair first, dropping an earlier entry of the same pair. */
    fun saveHistory(start: String, end: String) {
        val entry = SearchHistory(start, end)
        val history = listOf(entry) + getHistory().filter { it != entry }
        MmkvStore.instance.put(KEY_SEARCH_HISTORY, gson.toJson(history))
    }

    fun clearHistory() {
        MmkvStore.instance.put(KEY_SEARCH_HISTORY, gson.toJson(emptyList<SearchHistory>()))
    }
}
