/*
 * Wraps a search text field and passes its edits and its search-key action to one
 * SearchTextViewListener. The hint comes from XML. Listeners on the field are attached only when
 * setListener is called after construction, and onDestroy unbinds the layout and drops the
 * listener.
 */
package com.brasanix.mfg.diagnostic.presentation.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.ViewSearchTextBinding

class SearchTextView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ViewSearchTextBinding
    private var listener: SearchTextViewListener? = null

    init {
        initialize(context)
        initAttributes(attrs)
    }

    private fun initialize(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = ViewSearchTextBinding.inflate(inflater, this, true)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchTextView)
            val hint = typedArray.getString(R.styleable.SearchTextView_hint)
            binding.search.hint = hint
            typedArray.recycle()
        }
    }

    /**
     * Must be called after construction, because textWatcher and editorActionListener are declared
     * below the init block and are initialized only after it runs.
     */
    internal fun setListener(searchTextViewListener: SearchTextViewListener) {
        listener = searchTextViewListener
        initListeners()
    }

    private fun initListeners() {
        binding.search.addTextChangedListener(textWatcher)
        binding.search.setOnEditorActionListener(editorActionListener)
    }

    /**
     * A null sequence is ignored; an empty one is reported as a new empty string, and any other is
     * passed on as received.
     */
    internal fun onTextChanged(sequence: CharSequence?) {
        sequence?.let {
            if (it.isEmpty()) {
                listener?.onSearchTextChanged("")
            } else {
                listener?.onSearchTextChanged(it)
            }
        }
    }

    private fun onEditorAction(v: TextView?, actionId: Int) {
        // Handles only the search key with a non-null view; focus is cleared before the listener
        // gets the text as a String.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && v != null) {
            binding.search.clearFocus()
            listener?.onSearchEditorAction(v.text.toString())
        }
    }

    internal fun onDestroy() {
        binding.unbind()
        listener = null
    }

    interface SearchTextViewListener {
        fun onSearchTextChanged(sequence: CharSequence)
        /**
         * Has an empty default, so implementers need only handle text changes.
         */
        fun onSearchEditorAction(searchString: String) {}
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            // With one argument, this call resolves to the enclosing view's onTextChanged rather
            // than to this four-argument override.
            onTextChanged(sequence)
        }
        override fun afterTextChanged(editable: Editable?) {}
    }

    private val editorActionListener: TextView.OnEditorActionListener =
        TextView.OnEditorActionListener { textView, actionId, _ ->
            onEditorAction(textView, actionId)
            // Returning false reports the action as unhandled, so the editor's default handling
            // still runs after the listener.
            false
        }

}
