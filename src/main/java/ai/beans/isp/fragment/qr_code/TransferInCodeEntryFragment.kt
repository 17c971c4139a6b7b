package ai.beans.isp.fragment.qr_code

import ai.beans.common.networking.Envelope
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.barcodescanner.TransferToken
import ai.beans.isp.events.GetAllStopsFromServer
import ai.beans.isp.networking.transferStops

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * Lets the user type a six digit transfer short code and transfers the stops to the current route.
 */

class TransferInCodeEntryFragment : BeansFragment() {


    /**
     * Read by handleBack. Once it is true, leaving the screen posts a GetAllStopsFromServer event
     * so the stops are fetched again.
     */
    var stopsAdded: Boolean = false
    var numEntry1: TextView? = null
    var numEntry2: TextView? = null
    var numEntry3: TextView? = null
    var numEntry4: TextView? = null
    var numEntry5: TextView? = null
    var numEntry6: TextView? = null

    var hiddenEditText: EditText? = null
    var submitBtn: Button? = null
    /**
     * Holds the full current text of the hidden edit text, which is sent as the short code when
     * submit is tapped.
     */
    var code: String? = null
    /**
     * Holds the coroutine running doTransfer, so onDestroyView can cancel it when the view goes
     * away.
     */
    private var transferJob: Job? = null

    /**
     * Maps positions 1 to 6 to the digit boxes, so setText and clearAll can loop over the boxes by
     * position.
     */
    var numberMap: HashMap<Int, TextView?> = HashMap<Int, TextView?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.transfer_code_entry_layout, container, false)
        setupViews(view)
        return view
    }

    /**
     * Cancel and Done act the same way: each hides the keyboard and then goes back.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLeftToolbarButton(getString(android.R.string.cancel)) {
            hideKeyboard()
            (mainActivity)?.onBackPressed()
        }

        setRightToolbarButton(getString(R.string.done)) {
            hideKeyboard()
            (mainActivity)?.onBackPressed()
        }

    }

    override fun onResume() {
        super.onResume()

        // Reopens the keyboard on every resume so the user can type into the hidden field straight
        // away.
        showKeyboard()
    }

    override fun onDestroyView() {
        transferJob?.cancel()
        transferJob = null
        super.onDestroyView()
    }


    private fun showKeyboard() {
        hiddenEditText?.requestFocus()
        // Launching on the main scope dispatches the showSoftInput call after the current
        // main-thread work, so it runs after the focus request above.
        MainScope().launch {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(hiddenEditText!!, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun hideKeyboard() {
        // Fall back to a new view if no view has focus
        val imm = mainActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        var view = mainActivity?.currentFocus
        // hideSoftInputFromWindow needs a window token. With nothing focused, a new unattached
        // view is used instead, and its token is null.
        if (view == null) {
            view = View(activity)
        }
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }


    private fun setupViews(view: View?) {
        numEntry1 = view?.findViewById(R.id.numEntry1)
        numEntry2 = view?.findViewById(R.id.numEntry2)
        numEntry3 = view?.findViewById(R.id.numEntry3)
        numEntry4 = view?.findViewById(R.id.numEntry4)
        numEntry5 = view?.findViewById(R.id.numEntry5)
        numEntry6 = view?.findViewById(R.id.numEntry6)

        numberMap[1] = numEntry1
        numberMap[2] = numEntry2
        numberMap[3] = numEntry3
        numberMap[4] = numEntry4
        numberMap[5] = numEntry5
        numberMap[6] = numEntry6

        hiddenEditText = view?.findViewById(R.id.hiddenEditText)

        // The hidden edit text receives the typed code and mirrors it into the digit boxes
        hiddenEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setText(s, start, before, count)
            }

            override fun afterTextChanged(p0: Editable?) {
            }


        })

        // Tapping anywhere on the layout focuses the hidden field again and brings the keyboard
        // back.
        view?.setOnClickListener {
            showKeyboard()
        }

        submitBtn = view?.findViewById(R.id.submit)

        // Builds the request from the current route id and the typed code. doTransfer reads the
        // route id again before sending.
        submitBtn?.setOnClickListener {
            val body = TransferToken()
            body.destination_route_id = RouteInfoHolder.get()?.list_route_id
            body.short_code = code
            transferJob = MainScope().launch {
                doTransfer(body)
            }
        }
    }

    /**
     * Mirrors the whole text into the boxes, not just the changed part. For example, "123" fills
     * boxes 1 to 3 with 1, 2, 3 and clears boxes 4 to 6.
     */
    private fun setText(s: CharSequence?, start: Int, before: Int, count: Int) {
        code = s?.toString()

        if (s == null) {
            clearAll()
            return
        }


        for (j in 1..6) {
            if (j <= s.length) {
                val index = j - 1  // Calculate zero-based index
                val character = s[index] // Get the character at the calculated index
                numberMap[j]?.text = character.toString()
            } else {
                numberMap[j]?.text = ""
            }
        }

        // The button shows only when the edited span ends at position 6. Typing the sixth digit
        // gives start 5 and count 1, and pasting six digits gives start 0 and count 6. Deleting a
        // digit gives count 0, which hides the button.
        if ((start + count) == 6) {
            submitBtn?.visibility = View.VISIBLE
        } else {
            submitBtn?.visibility = View.INVISIBLE
        }
    }

    /**
     * Only empties the six boxes; code and the hidden field keep their text.
     */
    fun clearAll() {
        for (j in 1..6) {
            numberMap[j]?.text = ""
        }
    }

    private suspend fun doTransfer(body: TransferToken) {
        // Set inside the async block. If transferStops returns null, res stays null and the method
        // returns right after hiding the HUD.
        var res: Envelope<Void>? = null
        // Set before the request is sent, so handleBack posts the reload event even when the
        // transfer then fails.
        stopsAdded = true

        body.destination_route_id = RouteInfoHolder.get()?.list_route_id

        showSuccessHUD(getString(R.string.transferring_stops))

        val apiDeferred = MainScope().async {
            res = transferStops(body)
        }
        apiDeferred.await()
        hideHUD()

        val r = res ?: return

        // On failure the error alert is shown and the screen stays open, so the user can submit
        // again.
        if (r.success != true) {
            (mainActivity as HomeActivityV2).showNetworkErrorAlert(r.error)
            return
        }

        stopsAdded = true
        showSuccessHUD(getString(R.string.transferred_to_route))

        // Keeps the success HUD on screen for 2000 ms, then hides the keyboard and goes back.
        val successHudDelay = MainScope().async {
            delay(2000)
        }
        successHudDelay.await()
        hideHUD()
        hideKeyboard()
        (mainActivity)?.onBackPressed()
    }

    /**
     * Posting here covers every way back: the toolbar buttons, and the automatic return after a
     * successful transfer.
     */
    override fun handleBack(): Boolean {
        if (stopsAdded)
            EventBus.getDefault().post(GetAllStopsFromServer())

        return false
    }


    override fun setScreenName() {
    }

    /**
     * Besides setting the title, this makes the toolbar clickable and focusable.
     */
    override fun setTitle() {
        toolbar?.title?.text = getString(R.string.transfer)
        toolbar?.isClickable = true
        toolbar?.isFocusable = true

    }

    override fun hideBottomBar(): Boolean {
        return true
    }

}
