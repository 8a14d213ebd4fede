package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestStep.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.brasanix.dataparserengine.uds.domain.RoutineParam
import com.brasanix.mfg.diagnostic.presentation.databinding.EcuTestRoutineResultItemBinding

/**
 * One routine result row: the binding shows the parameter's name and value.
 */
class EcuTestStepResultViewHolder(val binding: EcuTestRoutineResultItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun onBind(data: RoutineParam) {
        binding.data = data
        binding.executePendingBindings()
    }
}
