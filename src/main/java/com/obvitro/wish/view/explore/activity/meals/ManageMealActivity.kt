/*
 * A screen for creating or editing one meal entry: the user types a name and serving, picks a
 * unit, and chooses a category and then a subcategory from two toggled list panels. The category
 * list is shown first from the copy cached in SPCommonSettings and then refreshed from the server,
 * which is sent the cached version. An intent extra "data" (a Food as JSON) switches to edit mode
 * by pre-filling the fields and setting idFood. checkForm gates the save button, and sendData
 * posts a new meal or updates an existing one, then finishes with a result for the caller.
 */
package com.obvitro.wish.view.explore.activity.meals

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.aws.ApiService
import com.obvitro.wish.retrofit.aws.RetrofitClientAWS
import com.obvitro.wish.retrofit.aws.model.MealsCategoryResponse
import com.obvitro.wish.retrofit.aws.model.MealsResponse
import com.obvitro.wish.retrofit.aws.model.ReqMealManage
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.MyContextWrapper
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.util.SPCommonSettings

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_meal_manage.*
import kotlinx.android.synthetic.main.item_simple_border.view.*

class ManageMealActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Kept in the companion object, so it outlives each activity and is shared by every
         * instance; only selected() changes it, and it starts as GR.
         */
        var unit = ManageMealActivity.GR

        const val GR = "grams"
        const val ML = "milliliters"
    }

    // rest api
    private val compositeDisposable = CompositeDisposable()

    // Both adapters are created in initData; CategoryAdapter fills adapterSub while binding, so
    // adapterSub must exist before category rows bind.
    lateinit var adapter : CategoryAdapter
    lateinit var adapterSub : SubCategoryAdapter
    // An empty id means "not chosen yet"; checkForm treats either empty id as an incomplete form.
    var idCategory = ""
    var idSubCategory = ""
    // Empty means create mode (postMeal); a non-empty value, set only from the edit extra, makes
    // sendData call updateMeal instead.
    var idFood = ""
    // Set while the category panel is open only because edit mode opened it (see initData).
    var editOpened = false

    override fun getContentLayoutId(): Int {
        return R.layout.activity_meal_manage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // click
        iv_back.setOnClickListener(this)
        // Returning false lets the touch carry on to the text field, so focus and cursor still
        // work after the panels are hidden.
        et_meal_name.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view : View, event: MotionEvent): Boolean {
                hideCategory()
                return false
            }
        })
        et_category.setOnClickListener(this)
        et_subcategory.setOnClickListener(this)
        tb_grams.setOnClickListener(this)
        tb_mililiters.setOnClickListener(this)
        tv_recent.setOnClickListener(this)
        btn_save.setOnClickListener(this)

        // on change
        et_meal_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { checkForm() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Holds the serving text from just before each edit, so a rejected edit can be rolled
        // back.
        var beforeChange = ""
        et_serving.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { checkForm() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                beforeChange = et_serving.text.toString().trim()
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val value = et_serving.text.toString().trim()
                if (value.isNotEmpty()){
                    // The check is strictly greater than, so 1000 is accepted and 1000.5 is
                    // rejected. The setText below fires this watcher again with the restored text.
                    if (value.toDouble() > 1000) {
                        ToastUtil.getInstance(baseContext).showShort(MyContextWrapper(baseContext).getString(R.string.maximal_serving) + " " + getUnit(unit))
                        et_serving.setText(beforeChange)
                        // The cursor goes to the end of the restored text, however many
                        // characters were typed or pasted: 999 becomes 9999, which is rolled back
                        // to 999 with the cursor at 3.
                        et_serving.setSelection(et_serving.text.length)
                    }
                }
            }
        })
    }

    // Any value other than GR gives the milliliters label.
    private fun getUnit(unit: String): String {
        val context = MyContextWrapper(this)
        return if (unit == GR) context.getString(R.string.grams)
        else context.getString(R.string.milliliters)
    }

    // The adapters are set up before the edit branch, because binding the category rows reads
    // idCategory and fills adapterSub.
    override fun initData() {
        super.initData()
        adapter = CategoryAdapter()
        rv_category.adapter = adapter
        // Shows the cached categories at once, if any, before the network answer arrives.
        setViewCategory()

        adapterSub = SubCategoryAdapter()
        rv_subcategory.adapter = adapterSub

        // edit
        if (intent.hasExtra("data")) {
            tv_title?.text = getString(R.string.edit_meal)
            val data = Gson().fromJson(intent.getStringExtra("data"), MealsResponse.Data.Food::class.java)
            idFood = data.id_food
            idCategory = data.foodCategory.id
            idSubCategory = data.foodSubcategory.id
            et_meal_name?.setText(data.mealName)
            et_category?.setText(data.foodCategory.name)
            et_subcategory?.setText(data.foodSubcategory.name)
            et_serving?.setText(data.serving.toString())
            selected(data.unit)
            tv_recent?.visibility = View.GONE
            // The subcategory list is filled only when the chosen category's row is bound, so the
            // category panel is shown to get its rows bound; CategoryAdapter closes it again after
            // the last row.
            cv_category?.visibility = View.VISIBLE
            editOpened = true
        }
        val prefs = SPCommonSettings.newInstance()
        // With nothing cached the server is sent "0" as the version.
        val ver = if (prefs.mealsCategory != null) SPCommonSettings.newInstance().mealsCategory.payload.version else "0"
        compositeDisposable.add(RetrofitClientAWS.getClient().create(ApiService::class.java)
            .getMealsCategory(ver)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Only a 200 replaces the cache and redraws; any other code leaves the cached list
                // as it was.
                if (it.code == 200) {
                    val prefs = SPCommonSettings.newInstance()
                    prefs.mealsCategory = it
                    setViewCategory()
                }
            }, Consumer {
                ToastUtil.getInstance(this).showShort(it.toString())
            })
        )

        // In edit mode all four values are already filled, so the save button can start enabled.
        checkForm()
    }

    private fun setViewCategory() {
        val prefs = SPCommonSettings.newInstance()
        val mealsCategory = prefs.mealsCategory
        if (SPCommonSettings.newInstance().mealsCategory != null) {
            adapter.data = mealsCategory.payload.data
            adapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.iv_back -> onBackPressed()

            R.id.et_category -> {
                et_category.hideKeyboard()
                cv_subcategory?.visibility = View.GONE
                // Opening one panel always closes the other, so at most one list is visible.
                cv_category?.visibility = if (cv_category?.visibility != View.VISIBLE) View.VISIBLE else View.GONE
            }

            R.id.et_subcategory -> {
                et_subcategory.hideKeyboard()
                // adapterSub is empty until a category is chosen or the current category's row has
                // been bound.
                if (adapterSub.data.isNotEmpty()) {
                    cv_category?.visibility = View.GONE
                    cv_subcategory?.visibility = if (cv_subcategory?.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                } else ToastUtil.getInstance(this).showShort(ResourceHelper.getString(R.string.select_a_category_first))
            }

            R.id.tb_grams -> selected(GR)
            R.id.tb_mililiters -> selected(ML)
            // The chosen eating time is passed on; the answer comes back in onActivityResult under
            // request code 1211.
            R.id.tv_recent -> showActivity(
                Intent(this, RecentMealActivity::class.java).putExtra("id_time", getIdTime()), 1211)
            R.id.btn_save -> sendData()

        }
    }

    // Builds one request from the current fields and the shared unit, then chooses create or
    // update by whether idFood is empty.
    private fun sendData() {
        hideCategory()
        showProgress()
        val req = ReqMealManage().apply {
            eatingtimeId = getIdTime()
            foodCategoryId = idCategory
            foodCategory = et_category.text.toString().trim()
            foodSubcategoryId = idSubCategory
            foodSubcategory = et_subcategory.text.toString().trim()
            mealName = getMealName()
            serving = getServing()
            // Qualified because inside apply a bare unit would be the request's own property.
            unit = ManageMealActivity.unit
        }

        // getStoredUserId and getIdTime may call finish() but still return "" or 0, and the
        // request is built and sent with those values.
        if (idFood.isEmpty()) compositeDisposable.add(RetrofitClientAWS.getClient().create(ApiService::class.java)
            .postMeal(getStoredUserId(), req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                hideProgress()
                // Any other code only hides the progress; the screen stays open and no message is
                // shown.
                if (it.code == 201) {
                    setResult(1922, Intent().putExtra("data", Gson().toJson(it.data)))
                    finish()
                }
            }, Consumer {
                hideProgress()
                ToastUtil.getInstance(this).showShort(it.toString())
            })
        ) else compositeDisposable.add(RetrofitClientAWS.getClient().create(ApiService::class.java)
            .updateMeal(idFood, req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                hideProgress()
                // The caller gets the request sent, not a server response, under 1122, while a new
                // meal comes back under 1922 with the server's data.
                if (it.code == 201) {
                    setResult(1122, Intent().putExtra("data", Gson().toJson(req)))
                    finish()
                }

            }, Consumer {
                hideProgress()
                ToastUtil.getInstance(this).showShort(it.toString())
            })
        )
    }

    // When the recent-meal screen answers with 1211, this screen also closes with 1922, but
    // without a "data" extra.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1211 && resultCode == 1211) {
            setResult(1922)
            finish()
        }
    }

    private fun hideCategory() {
        cv_category?.visibility = View.GONE
        cv_subcategory?.visibility = View.GONE
    }

    // Any value other than GR, including an unknown unit from the server, selects milliliters.
    private fun selected(sel: String) {
        if (sel == GR) {
            tb_grams?.isChecked = true
            tb_mililiters?.isChecked = false
            unit = GR
        }
        else {
            tb_grams?.isChecked = false
            tb_mililiters?.isChecked = true
            unit = ML
        }
    }

    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)
    inner class SubCategoryAdapter : RecyclerView.Adapter<ViewHolder>() {

        /**
         * Replaced as a whole by CategoryAdapter, never edited in place.
         */
        var data = ArrayList<MealsCategoryResponse.Payload.Data.SubCategory>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple_border, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = data[position]
            holder.itemView.apply {
                // 3 and 4 are the language codes with their own name field
                val name = when(SPCommonSettings.newInstance().languages) {
                    3 -> data.nameId
                    4 -> data.nameMm
                    else -> data.nameEn
                }
                tv_name?.text = name
                setOnClickListener {
                    // Only the id and the text change here; the save button is enabled by
                    // checkForm once the other fields are filled.
                    idSubCategory = data.id
                    et_subcategory?.setText(name)
                    cv_subcategory?.visibility = View.GONE
                    checkForm()
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    inner class CategoryAdapter : RecyclerView.Adapter<ViewHolder>() {
        var data = ArrayList<MealsCategoryResponse.Payload.Data>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple_border, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = data[position]
            holder.itemView.apply {
                // 3 and 4 are the language codes with their own name field
                val name = when(SPCommonSettings.newInstance().languages) {
                    3 -> data.nameId
                    4 -> data.nameMm
                    else -> data.nameEn
                }
                tv_name?.text = name
                // Binding the current category's row refills the subcategory list, which restores
                // it in edit mode and after the server refresh.
                if (idCategory == data.id) {
                    adapterSub.data = data.subCategory
                    adapterSub.notifyDataSetChanged()
                }
                setOnClickListener {
                    idCategory = data.id
                    et_category?.setText(name)
                    // A new category clears the subcategory, because the old one belongs to the
                    // previous list; checkForm then disables saving until one is chosen.
                    idSubCategory = ""
                    et_subcategory?.setText("")
                    cv_category?.visibility = View.GONE
                    adapterSub.data = data.subCategory
                    adapterSub.notifyDataSetChanged()
                    checkForm()
                }
                // Once every row is bound and a category is already set, the panel is closed. This
                // undoes the forced opening done in edit mode, once; a panel the user opened stays.
                if (position == this@CategoryAdapter.data.size-1 && idCategory.isNotEmpty() && editOpened) {
                    editOpened = false
                    cv_category?.visibility = View.GONE
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    internal fun checkForm() {
        // The button is disabled first and enabled only if all four values are present. The
        // serving only has to be non-empty, so "0" passes.
        btn_save?.isEnabled = false
        if (getMealName().isNotEmpty() && idCategory.isNotEmpty() && idSubCategory.isNotEmpty() && getServing().isNotEmpty()) btn_save?.isEnabled = true
    }

    // The first stored user row is used; with none, the screen is asked to close and "" is
    // returned.
    private fun getStoredUserId(): String {
        val userDB = DBHelper.getInstance().daoSession.uMGUserDao.loadAll()
        return if (userDB.size > 0) userDB[0].userId
        else {
            finish()
            ""
        }
    }

    // The default of 0 is used only if the extra holds no int; a missing extra closes the screen.
    private fun getIdTime(): Int {
        return if (intent.hasExtra("id_time")) intent.getIntExtra("id_time", 0)
        else {
            finish()
            0
        }
    }

    private fun getMealName(): String {
        return et_meal_name?.text.toString().trim()
    }

    private fun getServing(): String {
        return et_serving?.text.toString().trim()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing drops pending requests, so their callbacks no longer run after the screen is
        // destroyed.
        compositeDisposable.dispose()
    }

}
