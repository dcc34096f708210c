/*
 * Shows one health record in detail. initData fetches the record whose id comes from the launching
 * intent. Any successful response hides the shimmer placeholder and shows the content, then fills
 * in the status icon, prediction texts, vital signs, recommendation and reference list. Header
 * clicks toggle four collapsible sections and rotate each section's indicator. The request is kept
 * in a CompositeDisposable that onDestroy disposes, and the inner adapter renders each reference
 * as an HTML line with an italic title.
 */
package com.obvitro.wish.view.health.activity

import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.github.florent37.expansionpanel.ExpansionLayout
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.aws.ApiService
import com.obvitro.wish.retrofit.aws.RetrofitClientAWS
import com.obvitro.wish.retrofit.aws.model.HealthRecordDetailResponse
import com.obvitro.wish.util.MyContextWrapper
import com.obvitro.wish.util.rotateAnimator
import com.obvitro.wish.view.notification.activity.ListNearbyHospitalActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_health_status_details.*
import kotlinx.android.synthetic.main.item_link.view.*

class HealthStatusDetailActivity : BaseActivity(), View.OnClickListener {

    // Assigned only when the response has references worth showing, so reading it before then
    // throws.
    lateinit var adapter: ReferenceAdapter
    // Holds the detail request's subscription until onDestroy disposes it.
    private val compositeDisposable = CompositeDisposable()

    override fun getContentLayoutId(): Int = R.layout.activity_health_status_details

    override fun initView() {
        super.initView()
        iv_back.setOnClickListener(this)
        tv_risk_persentase.setOnClickListener(this)
        tv_parameter.setOnClickListener(this)
        tv_lbl_recomendation.setOnClickListener(this)
        tv_reference.setOnClickListener(this)
        btn_chat_doctor.setOnClickListener(this)
        tv_nearby_hospital.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()

        // The placeholder stays visible until the success callback runs; the error callback does
        // not hide it.
        shimmer.visibility = View.VISIBLE
        ll_data.visibility = View.GONE

        // getId() calls finish() and returns -1 when the intent has no "id" extra, and the request
        // is still sent with that -1.
        compositeDisposable.add(RetrofitClientAWS.client.create(ApiService::class.java)
            .getDetailHealthRecord(getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Toggled for every successful response, so a body whose code is not 200 shows
                // ll_data with its fields left unfilled.
                shimmer.visibility = View.GONE
                ll_data.visibility = View.VISIBLE
                if (it.code == 200) {
                    val data = it.data
                    setStatus(data.status)
                    tv_healthy.text = data.sehatpred
                    tv_low_risk.text = data.risikorendahpred
                    tv_high_risk.text = data.risikotinggipred
                    tv_sick.text = data.sakitpred
                    tv_heart_rate.text = "${data.heartrate}bpm"
                    tv_heart_rate_status.text = data.heartrateStatus
                    tv_temperature.text = "${data.temperature}°C"
                    tv_temperature_status.text = data.temperatureStatus
                    tv_oxygen.text = "${data.bloodoxygen}%"
                    tv_oxygen_status.text = data.bloodoxygenStatus
                    tv_recomendation.text = data.recomendation.recomendation
                    tv_author.text = data.recomendation.author
                    // The section is hidden for an empty list or for a single entry whose author
                    // is "-". For example, one reference with author "-" hides it, while two
                    // references whose first author is "-" show both.
                    if (data.recomendation.refrences.isEmpty()) {
                        ll_reference.visibility = View.GONE
                    } else if (data.recomendation.refrences.size == 1 && data.recomendation.refrences[0].author == "-") {
                        ll_reference.visibility = View.GONE
                    } else {
                        // A fresh adapter is built on each successful load and replaces any
                        // earlier one on rv_reference.
                        adapter = ReferenceAdapter()
                        adapter.data.addAll(data.recomendation.refrences)
                        rv_reference.adapter = adapter
                        adapter.notifyDataSetChanged()
                        ll_reference.visibility = View.VISIBLE
                    }
                }
            }, {
                // The error path only shows a toast, so the shimmer stays visible and ll_data
                // stays gone.
                ToastUtil.getInstance(baseContext).showShort(it.message)
            })
        )
    }

    private fun setStatus(status: String) {
        // These defaults stay for any status other than the four handled below.
        var icon = ContextCompat.getDrawable(this, R.drawable.ic_empty_health)
        var health = MyContextWrapper(this).getString(R.string.empty_health)
        // Matching is exact and case-sensitive, so "Good" falls through to the empty-health
        // defaults.
        when (status) {
            "good" -> {
                icon = ContextCompat.getDrawable(this, R.drawable.ic_good)
                health = MyContextWrapper(this).getString(R.string.good)
            }
            "bad" -> {
                icon = ContextCompat.getDrawable(this, R.drawable.ic_bad)
                health = MyContextWrapper(this).getString(R.string.bad)
            }
            "up" -> {
                icon = ContextCompat.getDrawable(this, R.drawable.ic_increasing)
                health = MyContextWrapper(this).getString(R.string.increasing)
            }
            "down" -> {
                icon = ContextCompat.getDrawable(this, R.drawable.ic_declining)
                health = MyContextWrapper(this).getString(R.string.declining)
            }
        }

        iv_icon.setImageDrawable(icon)
        tv_health_status.text = health
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.tv_risk_persentase -> {
                setExpanded(expansionLayout1, headerIndicator1)
            }
            R.id.tv_parameter -> {
                setExpanded(expansionLayout2, headerIndicator2)
            }
            R.id.tv_lbl_recomendation -> {
                setExpanded(expansionLayout3, headerIndicator3)
            }
            R.id.tv_reference -> {
                setExpanded(expansionLayout4, headerIndicator4)
            }
            R.id.btn_chat_doctor -> {
                teleconsultation()
            }
            R.id.tv_nearby_hospital -> {
                showActivity(Intent(this, ListNearbyHospitalActivity::class.java))
            }
        }
    }

    private fun getId(): Int {
        // The hasExtra check separates a missing id from a sent one. After finish() the function
        // still has to return an Int, hence -1.
        return if (intent.hasExtra("id")) intent.getIntExtra("id", -1) else {
            finish()
            -1
        }
    }

    private fun setExpanded(expansionLayout: ExpansionLayout, indicator: ImageView) {
        // The layout is toggled first and isExpanded is read afterwards to pick the direction: if
        // it is now expanded, the arrow turns from 0 to 180 degrees, otherwise from 180 back to 0.
        expansionLayout.toggle(true)
        if (expansionLayout.isExpanded) {
            rotateAnimator(indicator, 0F, 180F).start()
        } else {
            rotateAnimator(indicator, 180F, 0F).start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing drops the pending request, so its callbacks no longer run against this
        // activity's views.
        compositeDisposable.dispose()
    }

    inner class ReferenceAdapter : RecyclerView.Adapter<ViewHolder>() {

        /**
         * initData fills this before the adapter is attached to the RecyclerView.
         */
        var data = ArrayList<HealthRecordDetailResponse.Data.Recomendation.Refrence>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_link, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val reference = data[position]
            // Author "A", year "2020", title "T" and access time "X" become "A, 2020, <i>T</i>,
            // X", which renders with the title in italics.
            val refs = "${reference.author}, ${reference.tahunTerbit}, <i>${reference.judul}</i>, ${reference.waktuAkses}"
            holder.itemView.apply {
                // The flag overload of Html.fromHtml exists only from API 24, so older devices use
                // the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tv_text.text = Html.fromHtml(refs, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    tv_text.text = Html.fromHtml(refs)
                }
            }
        }

        override fun getItemCount(): Int = data.size
    }

    // Bare holder, because onBindViewHolder reaches its views through the synthetic properties on
    // itemView.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
