/*
 * Shows the feedback-submitted confirmation screen and then leaves it without user input. The view
 * is inflated through its binding. Once the view exists, a coroutine in the fragment's lifecycle
 * scope waits three seconds and then calls the view model's backPressed, which passes the
 * navigation to the router.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.home.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentFeedbackSubmittedBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedbackSubmittedFragment : Fragment() {

    private val feedbackSubmittedViewModel: FeedbackSubmittedViewModel by viewModel()
    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    private lateinit var binding: FragmentFeedbackSubmittedBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeedbackSubmittedBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Show the confirmation briefly, then navigate back
        lifecycleScope.launch {
            // lifecycleScope is tied to the fragment, not its view. If the fragment is destroyed
            // within the three seconds, the coroutine is cancelled and no navigation happens.
            delay(3000)
            feedbackSubmittedViewModel.backPressed()
        }
    }
}
