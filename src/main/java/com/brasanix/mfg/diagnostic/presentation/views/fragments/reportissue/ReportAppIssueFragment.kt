/*
 * A bottom-sheet dialog collects a free-text issue description and hands it to
 * ReportAppIssueViewModel. Setup in onViewCreated runs in three steps: a text watcher keeps the
 * submit button enabled only while the text is non-blank, a click listener sends the text to the
 * view model, and observers react to the view model's LiveData. A true success value asks the view
 * model to navigate to the feedback-submitted screen, and a true error value shows a toast.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.reportissue

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReportAppIssueBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReportAppIssueFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentReportAppIssueBinding
    private val reportAppIssueViewModel: ReportAppIssueViewModel by viewModel()
    private val TAG = ReportAppIssueFragment::class.java.simpleName
    private lateinit var description: EditText
    private lateinit var button: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated with no parent and is not attached, because the dialog hosts the
        // returned root view itself.
        binding =
            FragmentReportAppIssueBinding.inflate(getLayoutInflater(), null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // textAnalyzer must run first because it assigns the lateinit description field that the
        // click listener reads; reading it before then would throw
        // UninitializedPropertyAccessException.
        textAnalyzer()
        initListener()
        initObserver()
    }

    private fun textAnalyzer() {
        description = binding.etRequest
        button = binding.btnSubmit
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The check reads the field rather than s and trims it, so "   " disables the
                // button while " a " enables it. Colours are only changed while a context is
                // attached.
                if (description.text.toString().trim().isNotEmpty()) {
                    button.isEnabled = true
                    context?.let {
                        button.setBackgroundColor(ContextCompat.getColor(it,R.color.black))
                    }
                } else {
                    button.isEnabled = false
                    context?.let {
                        button.setBackgroundColor(ContextCompat.getColor(it,R.color.black_32_opacity))
                    }
                }
            }
            override fun afterTextChanged(s: Editable) {}
        }
        description.addTextChangedListener(textWatcher)
    }
    private fun initListener()
    {
        binding.btnSubmit.setOnClickListener {
            // This local shadows the field and sends the text untrimmed, so surrounding spaces
            // reach the view model.
            val description = description.text.toString()
            Toast.makeText(context,"Report Submitted",Toast.LENGTH_SHORT).show()
            reportAppIssueViewModel.sendReportAppIssue(description)
        }
       }
    private fun initObserver()
    {
        // Null and false values are both ignored; only true leads to navigation.
        observe(viewLifecycleOwner, reportAppIssueViewModel.currSuccess) {
            it?.let {
                if(it)
                {
                    reportAppIssueViewModel.navigateToFeedbackSubmitted()
                }
            }
        }

        // Only a true error value produces the toast, the same way success is handled above.
        observe(viewLifecycleOwner, reportAppIssueViewModel.errorStep) {
            it?.let {
                if(it)
                {
                    Toast.makeText(context,"description failed to submit",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
