/*
 * Shows one day's meals grouped into eating-time sections, lets the user step through days or pick
 * one, and on the current day lets them add, edit or delete foods. currentTime holds the selected
 * day as a dash-separated year-month-day string, and every change to it goes through setTimeText,
 * which relabels the header and calls getData to load that day's sections from ApiService into
 * MealAdapter. Adding and editing open ManageMealActivity for a result, and onActivityResult
 * patches the adapter's sections in place instead of refetching. Deleting calls the API and
 * removes the row only on success. Every network subscription is held in compositeDisposable,
 * which is disposed in onDestroy.
 */
package com.obvitro.wish.view.explore.activity.meals

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.expansionpanel.ExpansionLayout
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection
import com.google.gson.Gson
import com.umg.library.utils.ToastUtil
import com.umg.library.utils.ToolUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.aws.ApiService
import com.obvitro.wish.retrofit.aws.RetrofitClientAWS
import com.obvitro.wish.retrofit.aws.model.MealsResponse
import com.obvitro.wish.retrofit.aws.model.PostMealResponse
import com.obvitro.wish.retrofit.aws.model.ReqMealManage
import com.obvitro.wish.retrofit.aws.model.SimpleResponse
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.MyContextWrapper
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.langToString
import com.obvitro.wish.widgets.dialog.DatePopupWindow
import com.obvitro.wish.widgets.dialog.ReminderDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_meal.*
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Acts as its own click listener for the header views and as the date popup's listener, so both
 * routes end in setTimeText.
 */
class MealActivity : BaseActivity(), View.OnClickListener,
    DatePopupWindow.DateClickListener {
    /**
     * Collects each request's subscription so onDestroy can drop them all and no callback touches
     * views after the screen is gone.
     */
    private val compositeDisposable = CompositeDisposable()
    lateinit var adapter : MealAdapter
    /**
     * Shared by every food row's ExpansionLayout; rows are added to it on every bind.
     */
    lateinit var expansionLayoutCollection : ExpansionLayoutCollection
    lateinit var popupWindow: DatePopupWindow
    /**
     * Its first three entries are passed to the popup as year, month and day.
     */
    lateinit var date : IntArray
    /**
     * Empty until initData sets it; after that it is always in the yyyy-MM-dd form that
     * setTimeText parses and onClick splits.
     */
    var currentTime : String = ""
    /**
     * Index of the food being edited inside its section, set by the edit button and read back when
     * result 1122 arrives; -1 means no edit has started.
     */
    var positionUpdate = -1
    override fun getContentLayoutId(): Int = R.layout.activity_meal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_time.setOnClickListener(this)
        tv_before.setOnClickListener(this)
        tv_after.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        currentTime = ToolUtil.savepublishday(System.currentTimeMillis())
        setTimeText()
    }

    private fun getData(){
        // Shimmer shows alone while loading, and the response or error then decides which of the
        // list and the empty view appears.
        shimmer.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        ll_empty_data.visibility = View.GONE
        // Reads the lateinit adapter, so initView must have run before initData reaches this
        // method through setTimeText.
        recyclerView.adapter = adapter
        compositeDisposable.add(
            RetrofitClientAWS.getClient().create(ApiService::class.java)
                .getMeals(userId, langToString(), currentTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<MealsResponse> {
                    override fun accept(response: MealsResponse?) {
                        shimmer.visibility = View.GONE
                        // Any code other than 200 only hides the shimmer, which leaves both the
                        // list and the empty view hidden.
                        when (response!!.code) {
                            200 -> {
                                // True when no section has a single food, and also when the data
                                // list is empty. For example, four sections with zero foods each
                                // give true.
                                var isEmptyData = response.data.firstOrNull { it.foods.size > 0 } == null
                                if(isEmptyData){
                                    // Only past days show the empty view; today still lists the meal times
                                    if(currentTime != ToolUtil.savepublishday(System.currentTimeMillis())) {
                                        ll_empty_data.visibility = View.VISIBLE
                                        recyclerView.visibility = View.GONE
                                    } else{
                                        ll_empty_data.visibility = View.GONE
                                        recyclerView.visibility = View.VISIBLE
                                        // Today's sections are shown even with no foods, so the
                                        // add buttons stay reachable.
                                        adapter.data = response.data
                                        adapter.today = currentTime == ToolUtil.savepublishday(System.currentTimeMillis())
                                        adapter.notifyDataSetChanged()
                                    }
                                } else{
                                    ll_empty_data.visibility = View.GONE
                                    recyclerView.visibility = View.VISIBLE
                                    adapter.data = response.data
                                    // Passes the today flag to the adapter, which uses it to show
                                    // or hide the add, edit and delete controls.
                                    adapter.today = currentTime == ToolUtil.savepublishday(System.currentTimeMillis())
                                    adapter.notifyDataSetChanged()
                                }

                            }
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable?) {
                        shimmer.visibility = View.GONE
                        // A failed load shows the empty view and the error text.
                        ll_empty_data.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                        ToastUtil.getInstance(this@MealActivity).showShort(throwable.toString())
                    }
                })
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1922: a meal was added
        if(requestCode == 1922 && resultCode == 1922){
            try {
                // Category names come from the cached category list, so without that cache or
                // without a result the day is simply reloaded.
                if(data!= null && SPCommonSettings.newInstance().mealsCategory != null){
                    val newData = Gson().fromJson(data.getStringExtra("data").toString(), PostMealResponse.Data::class.java)
                    var categoriesName = ""
                    var subcategoriesName = ""
                    // Matches the new meal's category and subcategory ids against the cache. If
                    // nothing matches, the name stays empty.
                    for (category in SPCommonSettings.newInstance().mealsCategory.payload.data){
                        if(category.id == newData.foodcategoryId){
                            // Language values 0, 3 and 4 pick nameEn, nameId and nameMm. Any other
                            // value falls back to nameEn.
                            categoriesName = when (SPCommonSettings.newInstance().languages) {
                                0 -> category.nameEn
                                3 -> category.nameId
                                4 -> category.nameMm
                                else -> category.nameEn
                            }
                            for(subCategory in category.subCategory){
                                if(subCategory.id == newData.foodsubcategoryId){
                                    subcategoriesName = when (SPCommonSettings.newInstance().languages) {
                                        0 -> subCategory.nameEn
                                        3 -> subCategory.nameId
                                        4 -> subCategory.nameMm
                                        else -> subCategory.nameEn
                                    }
                                }
                            }
                        }
                    }
                    // Relies on the section at index eatingtimeId-1 holding that eating time:
                    // eating time 2 maps to adapter.data[1].
                    val mealParent = adapter.data[newData.eatingtimeId-1]
                    mealParent.foods.add(MealsResponse.Data.Food(newData.eatingtimeId.toString(), MealsResponse.Data.Food.Category(newData.foodcategoryId, categoriesName), MealsResponse.Data.Food.Category(newData.foodsubcategoryId, subcategoriesName), newData.id, newData.mealName, newData.serving.toDouble(), newData.units))
                    // Rebinding that section rebuilds all its food rows, so the new food appears
                    // without a refetch.
                    adapter.notifyItemChanged(newData.eatingtimeId-1, mealParent)
                } else{
                    getData()
                }
            } catch (e: java.lang.Exception) {
                // Any failure while applying the result, such as bad JSON or an index outside the
                // list, is logged and replaced by a full reload.
                Log.e("errro", Gson().toJson(e))
                getData()
            }
        // 1122: a meal was edited
        } else if(requestCode == 1122 && resultCode == 1122){
            if (data?.hasExtra("data")!!) {
                // Unlike the add path, the edited category names come straight from the result,
                // not from the cache.
                val newData = Gson().fromJson(data!!.getStringExtra("data").toString(), ReqMealManage::class.java)
                val meal = adapter.data[newData.eatingtimeId-1]
                // Picks the food by positionUpdate, the index saved when the edit button was
                // pressed, inside the section given by the result's eating time.
                val food = meal.foods[positionUpdate]
                food.eatingtime = newData.eatingtimeId.toString()
                food.mealName = newData.mealName
                food.foodCategory = MealsResponse.Data.Food.Category(newData.foodCategoryId, newData.foodCategory)
                food.foodSubcategory = MealsResponse.Data.Food.Category(newData.foodSubcategoryId, newData.foodSubcategory)
                food.serving = newData.serving.toDouble()
                food.unit = newData.unit
                adapter.notifyItemChanged(newData.eatingtimeId-1, meal)
            }
        }
    }

    override fun initView() {
        super.initView()
        // Creates the objects that getData and the adapter read later. This must run before the
        // first getData call.
        expansionLayoutCollection = ExpansionLayoutCollection()
        adapter = MealAdapter()
        date = ToolUtil.getYMDHM(Date())
        popupWindow = DatePopupWindow(this@MealActivity, v_home_line, date[0], date[1], date[2])
        popupWindow.setDateClickListener(this@MealActivity)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_before -> {
                setTime("<")
            }
            R.id.tv_after -> {
                setTime(">")
            }
            R.id.tv_time -> {
                // The three dash-separated parts of currentTime become the year, month and day
                // ints that open the popup on the selected day.
                val date = currentTime.split("-")
                // A new popup replaces the field each time, so onDestroy hides the latest one.
                popupWindow = DatePopupWindow(this@MealActivity, v_home_line, date[0].toInt(), date[1].toInt(), date[2].toInt())
                popupWindow.setDateClickListener(this@MealActivity)
                popupWindow.show()
            }
        }
    }

    /**
     * "<" replaces currentTime with ToolUtil.getBeforeDay's result and ">" with
     * ToolUtil.getLastDay's. Each slides the page in from its side and reloads through
     * setTimeText. Any other string does nothing.
     */
    private fun setTime(set: String){
        when(set){
            "<" -> {
                ll_page.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pull_in_left))
                currentTime = ToolUtil.getBeforeDay(currentTime)
                setTimeText()
            }
            ">" -> {
                ll_page.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pull_in_right))
                currentTime = ToolUtil.getLastDay(currentTime)
                setTimeText()
            }
        }
    }

    private fun setTimeText(){
        // Reset to visible first, because only the today branch hides it. On today the forward
        // button is gone and the user cannot step past the current day.
        tv_after.visibility = View.VISIBLE
        val text = when(currentTime){
            // Today and the day getBeforeDay gives for today get fixed labels. Any other day is
            // reparsed from yyyy-MM-dd and shown as dd MMMM yyyy.
            ToolUtil.savepublishday(System.currentTimeMillis()) -> {
                tv_after.visibility = View.GONE
                ResourceHelper.getString(R.string.day_today)
            }
            ToolUtil.getBeforeDay(ToolUtil.savepublishday(System.currentTimeMillis())) -> {
                ResourceHelper.getString(R.string.day_yesterday)
            }
            else -> SimpleDateFormat("dd MMMM yyyy").format(SimpleDateFormat("yyyy-MM-dd").parse(currentTime)).toString()
        }
        tv_time.text = text
        // Every date change ends here, so the header and the list always describe the same day.
        getData()
    }

    override fun OnDateClick(year: Int, month: Int, day: Int) {
        // Joins the parts with dashes, running month and day through ToolUtil.numToString, so the
        // string fits the format setTimeText and onClick expect.
        currentTime =  "$year-${ToolUtil.numToString(month)}-${ToolUtil.numToString(day)}"
        setTimeText()
    }

    override fun onMonthChange(year: Int, month: Int) {
        Log.e("onMonthChange", "$year ; $month")
    }

    /**
     * Reads the first stored user on every access. With no users it calls finish() and still
     * returns the initial value, which getData then sends.
     */
    private val userId: String
        get() {
            var userId = ""
            val umgUsers =
                DBHelper.getInstance().daoSession.uMGUserDao.loadAll()
            if (umgUsers.size > 0) {
                userId = umgUsers[0]!!.userId
            } else {
                finish()
            }
            return userId
        }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the popup created last, then stops any pending requests.
        popupWindow.hide()
        compositeDisposable.dispose()
    }

    /**
     * "grams" maps to the grams string. Any other unit, including an empty one, is shown as
     * milliliters.
     */
    private fun getUnit(unit: String): String{
        val contextWrapper = MyContextWrapper(this)
        return when (unit){
            "grams" -> contextWrapper.getString(R.string.grams)
            else ->  contextWrapper.getString(R.string.milliliters)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class MealAdapter: RecyclerView.Adapter<ViewHolder>() {
        /**
         * One entry per eating-time section, replaced on each load and edited in place by
         * onActivityResult and deleteMeal.
         */
        var data = arrayListOf<MealsResponse.Data>()
        /**
         * Set from whether currentTime is the current day; it gates the add, edit and delete
         * controls in every bind.
         */
        var today = true

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_meal, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = data[position]
            val itemView = holder.itemView
            // Ids 1 to 4 get localized section names. Other ids show the server's name.
            itemView.findViewById<TextView?>(R.id.tv_time_meal).text = when(data.id){
                1 -> MyContextWrapper(itemView.context).getString(R.string.breakfast)
                2 -> MyContextWrapper(itemView.context).getString(R.string.lunch)
                3 -> MyContextWrapper(itemView.context).getString(R.string.dinner)
                4 -> MyContextWrapper(itemView.context).getString(R.string.snacks)
                else -> data.name
            }
            itemView.findViewById<ImageView>(R.id.iv_add).visibility = if(today) View.VISIBLE else View.GONE
            if(today){
                // Starts the add flow with the section id. Result 1922 lands in onActivityResult.
                itemView.findViewById<LinearLayout>(R.id.ll_menu).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        (itemView.context as Activity).startActivityForResult(Intent(itemView.context, ManageMealActivity::class.java).putExtra("id_time", data.id), 1922)
                    }
                })
            }

            itemView.findViewById<LinearLayout>(R.id.ll_foods).visibility = if(data.foods.isNotEmpty()) View.VISIBLE else View.GONE
            // Food rows are rebuilt from scratch on each bind, which is why notifyItemChanged on a
            // section is enough to show added, edited or removed foods.
            itemView.findViewById<LinearLayout>(R.id.ll_foods).removeAllViews()
            for((index, food) in data.foods.withIndex()){
                val view = LayoutInflater.from(itemView.context).inflate(R.layout.item_meal_food, null)
                view.findViewById<TextView>(R.id.tv_name).text = food.mealName
                view.findViewById<TextView>(R.id.tv_qty).text = "${food.serving} ${getUnit(food.unit)}"
                // Combines category and subcategory names through the category_n_subcategory
                // format string.
                view.findViewById<TextView>(R.id.tv_category).text = String.format(getString(R.string.category_n_subcategory), food.foodCategory.name, food.foodSubcategory.name)

                expansionLayoutCollection.add(view.findViewById<ExpansionLayout>(R.id.el_settings))
                view.findViewById<TextView?>(R.id.tv_delete).visibility = if(today) View.VISIBLE else View.GONE
                view.findViewById<TextView?>(R.id.tv_edit).visibility = if(today) View.VISIBLE else View.GONE
                if(today){
                    view.findViewById<TextView>(R.id.tv_delete).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            ReminderDialog(this@MealActivity).setMsg(getString(R.string.text_delete_title)).
                            setOkMsg(ResourceHelper.getString(R.string.delete)).
                            setCancelMsg(ResourceHelper.getString(R.string.cancel)).
                            setOkListener(object : ReminderDialog.OnReminderClickListener{
                                override fun onClick(dialog: ReminderDialog?) {
                                    // position and index are captured at bind time; deleteMeal
                                    // uses them to find the section and the food to remove.
                                    deleteMeal(food.id_food, position, index)
                                    dialog!!.hide()
                                }
                            }).
                            setCancelListener(object : ReminderDialog.OnReminderClickListener{
                                override fun onClick(dialog: ReminderDialog?) {
                                    dialog!!.hide()
                                }
                            }).
                            show()
                        }
                    })
                    view.findViewById<TextView>(R.id.tv_edit).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            // Saves which food is being edited, since only the eating time and the
                            // food data travel to ManageMealActivity and back.
                            positionUpdate = index
                            (itemView.context as Activity).startActivityForResult(Intent(itemView.context, ManageMealActivity::class.java).putExtra("id_time", data.id).
                            putExtra("data", Gson().toJson(food)), 1122)
                        }
                    })
                }
                itemView.findViewById<LinearLayout>(R.id.ll_foods).addView(view)
                // Once the last section binds, the shared collection is set to openOnlyOne(true).
                if(this.data.size -1 == position){
                    expansionLayoutCollection.openOnlyOne(true)
                }
            }
        }

        override fun getItemCount(): Int = data.size
    }

    /**
     * position is the section index and child is the food index within it. The local list changes
     * only after the server answers with code 200, so on any other code or on an error the row
     * stays.
     */
    fun deleteMeal(id: String, position: Int, child: Int) {
        showProgress()
        compositeDisposable.add(
            RetrofitClientAWS.getClient().create(ApiService::class.java).deleteMeal(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<SimpleResponse?> {
                    override fun accept(simpleResponse: SimpleResponse?) {
                        hideProgress()
                        if (simpleResponse!!.code == 200) {
                            val mealParent = adapter.data[position]
                            mealParent.foods.removeAt(child)
                            // Rebinds just that section, which rebuilds its remaining food rows.
                            adapter.notifyItemChanged(position, mealParent)
                        }
                    }
                }, object : Consumer<Throwable?> {
                    override fun accept(throwable: Throwable?) {
                        hideProgress()
                        ToastUtil.getInstance(this@MealActivity).showShort(throwable.toString())
                    }
                })
        )
    }
}
