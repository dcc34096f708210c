/*
 * A fragment whose only behaviour is to supply the fragment_medical_record layout to BaseFragment.
 */
package com.obvitro.wish.view.explore.fragment

import com.obvitro.wish.R
import com.obvitro.wish.base.BaseFragment

class MedicalRecordFragment : BaseFragment() {
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_medical_record
    }

}
