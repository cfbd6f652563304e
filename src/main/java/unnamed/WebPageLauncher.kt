/*
 * Activity that shows a web page. openWebPage packs the URL, a title and a from code into an
 * Intent and starts this activity. initView reads these back, sets the title text and loads the
 * URL in a JavaScript-enabled WebView. The back arrow in the title bar finishes the activity.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.dalvarix.ticket.pwkyc.R
import com.dalvarix.ticket.pwkyc.base.BaseActivity

/** A web page: a title bar with back, and a WebView that loads the given URL. */
class WebPageLauncher : BaseActivity() {

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_FROM = "from"

        /**
         * from defaults to 0 when a caller leaves it out.
         */
        fun openWebPage(context: Context, url: String, title: String, from: Int = 0) {
            val intent = Intent(context, WebPageLauncher::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_FROM, from)
            }
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int = R.layout.ac_web_page

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // A missing title extra shows as empty text.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.webViewClient = WebViewClient()
        // With no URL extra, initView returns here, so the page stays blank while the title and
        // back arrow still work.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: return)
    }
}
