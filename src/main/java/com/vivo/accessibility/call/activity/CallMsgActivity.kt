/*
 * Shows the call messages stored for one phone number in a list, and titles the screen with the
 * number or, when contacts permission allows, the contact's display name. onCreate reads the
 * number and start time from the intent extras and creates the repository. It then sets the title,
 * starts loadCallMsgs and builds the adapter over msgList. Query and contact results are delivered
 * on the main thread. Each batch of messages is inserted at the front of msgList, the list the
 * adapter was built over.
 */
package com.vivo.accessibility.call.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.call.store.CallMessage2
import app.call.store.CallMessageMapper
import app.call.store.ContactLoader
import app.util.ThreadPools
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.call.R
import com.vivo.accessibility.call.view.CallMsgAdapter
import com.vivo.accessibility.lib.view.CallNoDataView
import com.vivo.accessibility.lib.view.VSwipeRefreshLayout
import common.CollectionUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import report.ReportManager

class CallMsgActivity : BaseVigourCompactActivity() {

    companion object {
        const val DEFAULT_MODE = Activity.MODE_PRIVATE
    }

    private val viewCache = HashMap<Int, View>()

    /**
     * Looks the view up by id once and keeps it in viewCache. A missing view is not cached, so a
     * later call searches again. The cast to T is unchecked, so a wrong type only fails where the
     * result is used.
     */
    private fun <T : View?> findViewCached(@IdRes pId: Int): T? {
        var v = viewCache[pId]
        if (v == null) {
            v = findViewById(pId)
            if (v == null) {
                return null
            }
            viewCache[pId] = v
        }
        return v as T?
    }

    private val tag = "CallMsgActivity"
    private var startTime: Long? = null
    private var phoneNumber: String? = null

    private val msgList: ArrayList<CallMessage2> = ArrayList()
    private var repository: CallMessageMapper? = null

    private var adapter: CallMsgAdapter? = null

    private fun loadCallMsgs() {
        // A null or empty number becomes "-1", the same value the title logic in onCreate treats
        // as unknown.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "-1"
        }
        repository?.apply {
            // The count of messages already held is passed with the number and start time. The
            // query runs on the IO scheduler, and its result is handled on the main thread.
            queryCallMessages(phoneNumber, startTime, msgList.size)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(ThreadPools.getIoScheduler())
                .subscribe(
                    {
                        // Only an empty result or an error switches to the no-data view. A
                        // non-empty result goes above the rows already shown.
                        if (it.isEmpty()) showNoData()
                        msgList.addAll(0, it)
                        adapter?.notifyDataSetChanged()
                    },
                    {
                        showNoData()
                    }
                )
        }
    }

    private fun showNoData() {
        findViewCached<CallNoDataView>(R.id.ly_no_data)?.setNoDataVisible(true)
        // This throws if the layout has no refresh_layout view, because of the !!.
        findViewCached<VSwipeRefreshLayout>(R.id.refresh_layout)!!.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = BaseApplication.getAppContext()
        val contentView = View.inflate(context, R.layout.activity_call_msg, null)
        contentFrame.addView(contentView)
        window.statusBarColor = getColor(R.color.call_window_status_bar_color)
        window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        try {
            val bun = intent.extras
            // The default applies only when the key is absent. With no extras at all the number
            // stays null until loadCallMsgs turns it into "-1".
            phoneNumber = bun?.getString("call_msg_phone_num", "-1")
            val startTimeStr = bun?.getString("call_msg_start_time")
            // A start time that is not numeric, such as "abc", makes toLong throw. The catch below
            // then shows the no-data view, and the repository and load still run afterwards.
            startTime = if (bun != null && startTimeStr != null) startTimeStr.toLong() else null
        } catch (e: Exception) {
            showNoData()
            CollectionUtils.logError(tag, "close err :", e)
        }
        repository = CallMessageMapper()
        repository?.let {
            // Without any contacts permission, only the number itself can be shown
            if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // Both "-1" and an empty number mean no usable number, so the generic unknown
                // title is shown.
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.equals(phoneNumber, "-1")) {
                    setToolbarTitle(getString(R.string.call_unknow_num))
                } else {
                    setToolbarTitle(CollectionUtils.formatPhoneNumber(this, phoneNumber))
                }
            } else {
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.equals(phoneNumber, "-1")) {
                    setToolbarTitle(getString(R.string.call_unknow_num))
                } else {
                    // The contact lookup runs on the IO scheduler. If it fails, the title falls
                    // back to the unknown-number text instead of staying empty.
                    ContactLoader().loadContacts(phoneNumber)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(ThreadPools.getIoScheduler())
                        .subscribe(
                            {
                                setToolbarTitle(it.displayName)
                            },
                            {
                                setToolbarTitle(getString(R.string.call_unknow_num))
                            }
                        )
                }
            }
            // The load starts inside the repository block, after the title request has been
            // issued.
            loadCallMsgs()
        }
        adapter = CallMsgAdapter(msgList)
        val myLinearLayoutManager = LinearLayoutManager(this)
        // Both lookups go through the cache, so only the first one searches the view tree. The !!
        // throws if the layout lacks rv_msg.
        findViewCached<RecyclerView>(R.id.rv_msg)!!.layoutManager = myLinearLayoutManager
        findViewCached<RecyclerView>(R.id.rv_msg)!!.adapter = adapter
        findViewCached<VSwipeRefreshLayout>(R.id.refresh_layout)!!.setOnRefreshListener {  }
        ReportManager.getInstance().reportEvent(1, "A678|10|4|10", null)
    }
}
