/*
 * Shows the stored history of one measurement category ("BODY FAT", "WEIGHT", "HEMOGLOBIN" or
 * "HEIGHT") taken from the navigation arguments, along with a localized description of it. On view
 * creation, the category is turned into a request code by switchGet and sent by getHistory with
 * the saved token. A positive reply is cached in SPCommonSettings, and makeList then builds the
 * list and line chart, plus either the pie chart or the height/BMI panel. A missing token, a
 * failed request or a negative status falls back to getDataFromWish, which plots only the value
 * passed in the arguments. A swipe refresh empties every series and chart before asking again.
 */
package com.obvitro.wish.view.home.healtcheckup

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.florent37.expansionpanel.ExpansionLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.databinding.FragmentDetailHistoryBinding
import com.obvitro.wish.retrofit.kiossehat.ApiService
import com.obvitro.wish.retrofit.kiossehat.HistoryGetData
import com.obvitro.wish.retrofit.kiossehat.RetrofitClient
import com.obvitro.wish.retrofit.kiossehat.model.HistorySingleResponse
import com.obvitro.wish.retrofit.kiossehat.model.LegendEntity
import com.obvitro.wish.util.ChartLineHelper
import com.obvitro.wish.util.ChartPieHelper
import com.obvitro.wish.util.MyContextWrapper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.rotateAnimator
import com.obvitro.wish.util.blue.BleManager
import com.obvitro.wish.view.home.adapter.HistoryDetailAdapter
import com.obvitro.wish.widgets.dialog.ProgressDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

class DetailHistoryFragment : Fragment(), View.OnClickListener {

    private val args: DetailHistoryFragmentArgs by navArgs()
    lateinit var binding: FragmentDetailHistoryBinding
    /**
     * Legend rows for the adapter; replaced by getData.legend in setupPie, so height screens keep
     * whatever list they had.
     */
    private var legendEntities = ArrayList<LegendEntity>()
    private var valuesLine1 = ArrayList<Entry>()
    private var xAxisValues = ArrayList<String>()
    lateinit var adapter: HistoryDetailAdapter
    private var valuePie = ArrayList<PieEntry>()
    private var pieColor: IntArray? = null
    /**
     * Request body reused for each call; only its "data" key is set, overwritten with the category
     * code every time.
     */
    private val body = HashMap<String, String>()
    private var category = ""
    /**
     * Last code chosen by switchGet; an unknown category leaves its previous value in place, "" at
     * first.
     */
    private var bodyCategory = ""
    lateinit var progressDialog: ProgressDialog
    //helper
    private lateinit var chartLineHelper: ChartLineHelper
    private lateinit var chartPieHelper: ChartPieHelper
    private lateinit var getData: HistoryGetData
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDetailHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog = ProgressDialog(getBaseActivity())
        category = args.category
        setDescription()
        chartLineHelper = ChartLineHelper(getBaseActivity(), binding.chart1)
        chartPieHelper = ChartPieHelper(getBaseActivity(), binding.chart2)
        getData = HistoryGetData()
        getHistory(switchGet(category))
        // Everything drawn by an earlier reply is emptied and the list hidden, so a failed refresh
        // shows no stale rows; the success branch makes the list visible again.
        binding.swLayout.setOnRefreshListener {
            legendEntities.clear()
            valuePie.clear()
            valuesLine1.clear()
            xAxisValues.clear()
            binding.chart1.clear()
            binding.chart2.clear()
            binding.rvHistory.visibility = View.INVISIBLE
            getHistory(switchGet(category))
        }
        getHistory(switchGet(category))
        binding.ivBtnClose.setOnClickListener(this)
        // Toggles the description panel with animation, then turns the header arrow to 90 degrees
        // if the layout reports itself expanded, or back to 0 otherwise.
        binding.tvAbout.setOnClickListener {
            requireView().findViewById<ExpansionLayout>(R.id.expansionLayout)
                .toggle(true)
            val expansionLayout = requireView().findViewById<ExpansionLayout>(R.id.expansionLayout)
            if (expansionLayout.isExpanded) {
                requireView().findViewById<ImageView>(R.id.headerIndicator)
                    .rotateAnimator(0F, 90F).start()
            } else {
                requireView().findViewById<ImageView>(R.id.headerIndicator)
                    .rotateAnimator(90F, 0F).start()
            }
        }
    }

    /**
     * Picks the title and HTML body for the category from the device config's description lists,
     * keeping the last entry whose languageType equals the saved language. If no entry matches, or
     * the category is unknown, both stay empty.
     */
    private fun setDescription(){
        var title = ""
        var con = ""
        when(category){
            "BODY FAT" -> for (data in BleManager.getInstance().ntConfig.description.bodyFatDescriptionList) {
                if (data.languageType == SPCommonSettings.newInstance().languages) {
                    title = data.bodyFatTitle
                    con = data.bodyFatContent
                }
            }
            "WEIGHT" -> {
                for (data in BleManager.getInstance().ntConfig.description.weightDescriptionList) {
                    if(data.languageType == SPCommonSettings.newInstance().languages){
                        title = data.weightTitle
                        con = data.weightContent
                    }
                }

            }
            "HEMOGLOBIN" -> {
                for (data in BleManager.getInstance().ntConfig.description.hemoglobinDescriptionList) {
                    if (data.languageType == SPCommonSettings.newInstance().languages) {
                        title = data.hemoglobinTitle
                        con = data.hemoglobinContent
                    }
                }
            }
            "HEIGHT" -> {
                for (data in BleManager.getInstance().ntConfig.description.heightDescriptionList) {
                    if (data.languageType == SPCommonSettings.newInstance().languages) {
                        title = data.heightTitle
                        con = data.heightContent
                    }
                }
            }
        }
        binding.tvAbout.text = title
        // FROM_HTML_MODE_COMPACT exists only from API 24; older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvAboutCon.text = Html.fromHtml(con, Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding.tvAboutCon.text = Html.fromHtml(con)
        }
    }

    /**
     * Called only after a successful reply has been cached, since setupHeight reads that cache
     * instead of the response object.
     */
    private fun makeList() {
        setupRecycler()
        setupLine()
        // Height has no pie breakdown, so its middle area is swapped for the ideal-weight and BMI
        // panel.
        if (category == "HEIGHT") {
            binding.llMiddle.visibility = View.GONE
            binding.heightBmi.visibility = View.VISIBLE
            setupHeight()
        } else {
            // Shown again after a failed request hid it.
            binding.llMiddle.visibility = View.VISIBLE
            setupPie()
        }
        adapter.setLegends(legendEntities)
    }

    @SuppressLint("SetTextI18n")
    private fun setupHeight() {
        // Leaves the panel untouched unless a cached reply exists and its status is true.
        SPCommonSettings.newInstance()?.run {
            if (jsonSingleHistory == null) return
            if (!jsonSingleHistory.isStatus) return
            val min = jsonSingleHistory.result.min
            val max = jsonSingleHistory.result.max
            val bmi = jsonSingleHistory.result.bmi
            // "##.#" keeps at most one decimal and drops a trailing zero, so 52.35 and 60.0 give
            // "52.4 Kg - 60 Kg" under the default rounding.
            binding.imtIdeal.text =
                "${DecimalFormat("##.#").format(min)} Kg - ${DecimalFormat("##.#").format(max)} Kg"
            // Two decimals in the default locale, so 22.456 is shown as "22.46", or "22,46" in a
            // locale that uses a comma.
            binding.tvBmi.text = "BMI    : ${String.format("%.2f", bmi)}"
            // Ranges are checked in order: below 18.5 is less weight, 18.5 up to but not including
            // 25 is ideal, and 25 or more is excess; 24.99 is ideal, while 25.0 is excess.
            when {
                bmi < 18.5 -> {
                    binding.imtDesc.text = "Status : less weight"
                }
                bmi >= 18.5 && bmi < 25.0 -> {
                    binding.imtDesc.text = "Status : ideal weight"
                }
                bmi >= 25.0 -> {
                    binding.imtDesc.text = "Status : excess weight"
                }
                else -> {
                    binding.imtDesc.text = "Status : obesity weight"
                }
            }
        }
    }

    /**
     * The x-axis labels have to be stored together with the points, because getDataFromWish later
     * reuses xAxisValues when it draws its single point.
     */
    private fun setupLine() {
        valuesLine1 = getData.getLine(category)
        xAxisValues = getData.getAxis(category)
        chartLineHelper.setLine(valuesLine1, xAxisValues)
        chartLineHelper.setChartLine(category)
    }

    private fun setupPie() {
        valuePie = getData.getPie(category)
        pieColor = getData.getPieColor(category)
        legendEntities = getData.legend
        chartPieHelper.startPie(valuePie, pieColor)
    }

    private fun setupRecycler() {
        binding.rvHistory.layoutManager = LinearLayoutManager(getActivity())
        binding.rvHistory.addItemDecoration(
            DividerItemDecoration(
                getActivity(),
                DividerItemDecoration.VERTICAL
            )
        )
        binding.rvHistory.setHasFixedSize(true)
        adapter = HistoryDetailAdapter(getActivity())
        binding.rvHistory.adapter = adapter
    }

    @SuppressLint("SetTextI18n")
    private fun getHistory(data: String) {
        // The refresh spinner is stopped at once; progress is then shown by the dialog.
        binding.swLayout.isRefreshing = false
        val token = SPCommonSettings.newInstance()?.tokenWishSehat
        // Without a token the server is not asked, and only the value passed in the arguments is
        // shown.
        if (token != "") {
            body["data"] = data
            progressDialog.show()
            // The subscription is kept in compositeDisposable so that onDestroyView can cancel it.
            // Network work runs on the IO scheduler, and the view is updated on the main thread.
            compositeDisposable.add(
                RetrofitClient.getClient()
                    .create(ApiService::class.java)
                    .getSingleHistory(
                        token,
                        body
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response: HistorySingleResponse? ->
                            progressDialog.dismiss()
                            Log.e("data", Gson().toJson(response))
                            response?.run {
                                if (isStatus) {
                                    binding.rvHistory.visibility = View.VISIBLE
                                    // Caching must come before makeList, because setupHeight reads
                                    // this stored copy.
                                    SPCommonSettings.newInstance()?.jsonSingleHistory =
                                        this
                                    // The count comes from the size of heightData's sensor list
                                    // for every category, not only for height.
                                    binding.namePengukuran.text =
                                        SPCommonSettings.newInstance()?.jsonSingleHistory?.heightData?.sensor?.size.toString() +
                                                " Last Measurement"
                                    binding.chart2.setCenterText(
                                        SPCommonSettings.newInstance()?.jsonSingleHistory?.heightData?.sensor?.size.toString() +
                                                "\nMeasurement"
                                    )
                                    makeList()
                                } else {
                                    // The cache is cleared so that a later setupHeight cannot show
                                    // an earlier reply's BMI.
                                    SPCommonSettings.newInstance()?.jsonSingleHistory =
                                        null
                                    binding.namePengukuran.text = "0 Last Measurement"
                                    binding.chart2.setCenterText("0\nMeasurement")
                                    ToastUtil.getInstance(getBaseActivity()).showShort(message)
                                    getDataFromWish()
                                }
                            }
                        },
                        { e: Throwable? ->
                            progressDialog.dismiss()
                            Log.e("data", Gson().toJson(e))
                            getDataFromWish()
                        }
                    )
            )
        } else {
            getDataFromWish()
        }
    }

    /**
     * Shows the value passed in the arguments as one point at x = 0. For example, value 63.5
     * becomes Entry(0, 63.5). A value of 0 leaves the line chart as it is.
     */
    private fun getDataFromWish() {
        binding.namePengukuran.text = "Wish Data Record"
        if (args.value != 0f) {
            valuesLine1.clear()
            valuesLine1.add(Entry(0f, args.value))
            chartLineHelper.setLine(valuesLine1, xAxisValues)
            chartLineHelper.setChartLine(category)
        }
        // Hides the pie area in every fallback; makeList makes it visible again after a later
        // success.
        binding.llMiddle.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A reply after the view is gone is dropped, with its dialog; a view made again asks anew.
        compositeDisposable.clear()
        progressDialog.dismiss()
    }

    /**
     * Each time the screen resumes, a Firebase screen_view is logged, with both name and class set
     * to this class's simple name.
     */
    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, javaClass.simpleName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
        FirebaseAnalytics.getInstance(getBaseActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * Throws if the fragment is detached or hosted by an activity other than MainActivity.
     */
    private fun getBaseActivity(): MainActivity {
        return activity as MainActivity
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_btn_close -> {
                getBaseActivity().onBackPressed()
            }
        }
    }

    /**
     * Maps the category to the server's code and sets the localized title as a side effect. For
     * example, "HEMOGLOBIN" returns "hb" and shows R.string.hemoglobin. An unknown category blanks
     * the title and returns the previous code.
     */
    private fun switchGet(data: String): String{
        when(data){
            "BODY FAT" -> {
                bodyCategory = "body_fat"
                binding.tvTitle.text = MyContextWrapper(getBaseActivity()).getString(R.string.body_fat)
            }
            "WEIGHT" -> {
                bodyCategory = "weight"
                binding.tvTitle.text = MyContextWrapper(getBaseActivity()).getString(R.string.weight)
            }
            "HEMOGLOBIN" -> {
                bodyCategory = "hb"
                binding.tvTitle.text = MyContextWrapper(getBaseActivity()).getString(R.string.hemoglobin)
            }
            "HEIGHT" -> {
                bodyCategory = "height"
                binding.tvTitle.text = MyContextWrapper(getBaseActivity()).getString(R.string.height)
            }
            else -> {
                binding.tvTitle.text = ""
            }
        }
        return bodyCategory
    }

}
