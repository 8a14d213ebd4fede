/*
 * Runs an ESCL lock test and an ESCL unlock test from values in CanSignalSnapshot.sharedVarMap,
 * each started from its own button. A click resets that test's result TextView to "No test" and
 * shows a dialog that cannot be cancelled; its OK button shows the shared progress bar and starts
 * a command timer that polls StrLockUnlockCmd every 100 ms. When the expected command appears (1
 * for lock, 2 for unlock), the command timer cancels itself and starts a status timer that polls
 * ESCL_Status. The status timer writes "No Issue", "ESCL Failure" or "HMI Issue" into the result
 * view. Each timer keeps its own tick counter, and onDestroyView cancels all four timers and
 * zeroes the counters.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ESCLtest

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentESCLtestBinding
import com.brasanix.mfg.diagnostic.presentation.extension.getColor
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger

class ESCLtestFragment : BaseFragment<FragmentESCLtestBinding>() {

    companion object {
        /**
         * Log tag for every AppLogger call below; toString turns the nullable simpleName into a
         * non-null String.
         */
        private val TAG = ESCLtestFragment::class.simpleName.toString()
    }

    /**
     * Each timer counts its ticks here instead of reading millisUntilFinished, and the limit
     * checks use these counts. CountDownTimer.start() does not touch them, so every ending branch
     * sets its counter back to 0. Without that, a rerun would start near the limit and end at
     * once.
     */
    private var lockCommandTicks = 0
    private var lockStatusTicks = 0
    private var unlockCommandTicks = 0
    private var unlockStatusTicks = 0
    /**
     * Holds the last command read by lockCommandTimer or unlockCommandTimer. The branches treat 1 as lock and 2 as
     * unlock, and the value is null when the signal is absent.
     */
    var strLockUnlockCommand:Int? = null
    /**
     * Holds the last ESCL_Status text read by lockStatusTimer or unlockStatusTimer, shared by the lock and unlock
     * checks.
     */
    var esclStatus :String = ""

    // Waits for the lock command from the HMI, then starts the lock status check
    private val lockCommandTimer = object : CountDownTimer(15000, 100) {
        // 15000 ms at 100 ms per tick gives about 150 ticks, so the lockCommandTicks >= 150 check and
        // onFinish both fall at the end of the wait. Both the tick path and onFinish write "HMI Issue".
        override fun onTick(millisUntilFinished: Long) {
            AppLogger.d(TAG, "Counter 1: " + ++lockCommandTicks)
            // A missing key gives null, and toInt truncates, so 1.0 becomes 1.
            strLockUnlockCommand = CanSignalSnapshot.sharedVarMap["StrLockUnlockCmd"]?.toInt()
            AppLogger.d(TAG, "strLockUnlockCommand: $strLockUnlockCommand")
            // A non-null value other than 1, such as 2, does not end the wait; polling goes on
            // until the tick limit or onFinish.
            if (strLockUnlockCommand != null){
                if(strLockUnlockCommand == 1) {
                    AppLogger.d(TAG, "Lock Command")
                    lockCommandTicks = 0
                    // Cancelling before lockStatusTimer.start() stops further command polling, so only
                    // lockStatusTimer ticks from here on.
                    cancel()
                    lockStatusTimer.start()
                }
                else if (lockCommandTicks>=150) {
                    AppLogger.d(TAG, "HMI Issue")
                    // With no context the colours are skipped, but the text and the progress bar
                    // are still updated.
                    context?.let {
                        binding.tvLockTest.setBackgroundColor(R.color.red.getColor(it))
                        binding.tvLockTest.setTextColor(R.color.white.getColor(it))
                    }
                    binding.tvLockTest.text = "HMI Issue"
                    binding.progressBar.hide()
                    lockCommandTicks = 0
                    cancel()
                }
            }
            else if (lockCommandTicks>=150) {
                AppLogger.d(TAG, "HMI Issue")
                binding.progressBar.hide()
                lockCommandTicks = 0
                context?.let {
                    binding.tvLockTest.setBackgroundColor(R.color.red.getColor(it))
                    binding.tvLockTest.setTextColor(R.color.white.getColor(it))
                }
                binding.tvLockTest.text = "HMI Issue"
                cancel()
            }
        }

        // Ends by reporting "HMI Issue" on tvLockTest, since no lock command arrived in time.
        override fun onFinish() {
            lockCommandTicks = 0;
            binding.progressBar.hide()
            context?.let {
                binding.tvLockTest.setBackgroundColor(R.color.red.getColor(it))
                binding.tvLockTest.setTextColor(R.color.white.getColor(it))
            }
            binding.tvLockTest.text = "HMI Issue"
            cancel()
        }
    }

    // Checks the ESCL status after the lock command; "1.0" means locked
    private val lockStatusTimer = object : CountDownTimer(10000, 100) {
        override fun onTick(millisUntilFinished: Long) {
            AppLogger.d(TAG, "Counter 2: " + ++lockStatusTicks)
            // A missing signal becomes the string "null" here, which matches no status branch, so
            // polling continues until lockStatusTicks reaches 100.
            esclStatus = CanSignalSnapshot.sharedVarMap["ESCL_Status"].toString()
            AppLogger.d(TAG, "esclStatus: $esclStatus")
            // 10000 ms at 100 ms per tick gives about 100 ticks, so this limit and onFinish both
            // end the check near the 10 s mark with "HMI Issue".
            if (lockStatusTicks>=100) {
                lockStatusTicks = 0;
                binding.progressBar.hide()
                context?.let {
                    binding.tvLockTest.setBackgroundColor(R.color.red.getColor(it))
                    binding.tvLockTest.setTextColor(R.color.white.getColor(it))
                }
                binding.tvLockTest.text = "HMI Issue"
                cancel()
            }
            else if(lockStatusTicks>30)
            {
                // Only ticks 31 through 99 reach this match, so for about the first 3000 ms a
                // status is logged but cannot end the test. For lock, "1.0" is the only pass,
                // while "0.0", "2.0" and "3.0" give "ESCL Failure". Any other text, including
                // "null", keeps polling. For example, "1.0" read at tick 20 is ignored, and if it
                // still reads "1.0" at tick 31, tvLockTest turns green with "No Issue".
                when (esclStatus) {
                    "0.0" -> {
                        lockStatusTicks = 0;
                        binding.progressBar.hide()
                        context?.let {
                            binding.tvLockTest.setBackgroundColor(R.color.red.getColor(it))
                            binding.tvLockTest.setTextColor(R.color.white.getColor(it))

                        }
                        binding.tvLockTest.text = "ESCL Failure"
                        cancel()
                    }
                    "1.0" -> {
                        lockStatusTicks = 0;
                        binding.progressBar.hide()
                        context?.let {
                            binding.tvLockTest.setBackgroundColor(R.color.green_dark.getColor(it))
                            binding.tvLockTest.setTextColor(R.color.white.getColor(it))

                        }
                        binding.tvLockTest.text = "No Issue"
                        cancel()
                    }
                    "2.0" -> {
                        lockStatusTicks = 0;
                        context?.let {
                            binding.tvLockTest.setBackgroundColor(R.color.red.getColor(it))
                            binding.tvLockTest.setTextColor(R.color.white.getColor(it))

                        }
                        binding.progressBar.hide()
                        binding.tvLockTest.text = "ESCL Failure"
                        cancel()
                    }
                    "3.0" -> {
                        lockStatusTicks = 0;
                        context?.let {
                            binding.tvLockTest.setBackgroundColor(R.color.red.getColor(it))
                            binding.tvLockTest.setTextColor(R.color.white.getColor(it))

                        }
                        binding.progressBar.hide()
                        binding.tvLockTest.text = "ESCL Failure"
                        cancel()
                    }
                }
            }
        }
        // A timeout with no matching status gives the same "HMI Issue" result as the tick limit,
        // not "ESCL Failure".
        override fun onFinish() {
            lockStatusTicks = 0;
            binding.progressBar.hide()
            context?.let {
                binding.tvLockTest.setBackgroundColor(R.color.red.getColor(it))
                binding.tvLockTest.setTextColor(R.color.white.getColor(it))
            }
            binding.tvLockTest.text = "HMI Issue"
            cancel()
        }
    }

    // Waits for the unlock command from the HMI, then starts the unlock status check
    private val unlockCommandTimer = object : CountDownTimer(20000, 100) {
        // 20000 ms at 100 ms per tick gives about 200 ticks, matching the unlockCommandTicks >= 200 limit.
        override fun onTick(millisUntilFinished: Long) {
            AppLogger.d(TAG, "Counter 3: " + ++unlockCommandTicks)
            // Writes into the same strLockUnlockCommand as the lock wait, so the field always
            // holds whichever command timer read it last.
            strLockUnlockCommand = CanSignalSnapshot.sharedVarMap["StrLockUnlockCmd"]?.toInt()
            AppLogger.d(TAG, "strLockUnlockCommand: $strLockUnlockCommand")
            if (strLockUnlockCommand != null){
                // The value is already known to be non-null, so this acts as == 2. A lock value of
                // 1 does not end the unlock wait.
                if(strLockUnlockCommand?.equals(2) ?: false) {
                AppLogger.d(TAG, "Unlock Command")
                unlockCommandTicks = 0
                cancel()
                unlockStatusTimer.start()
                }
                else if (unlockCommandTicks>=200) {
                    AppLogger.d(TAG, "HMI Issue")
                    context?.let {
                        binding.tvUnlockTest.setBackgroundColor(R.color.red.getColor(it))
                        binding.tvUnlockTest.setTextColor(R.color.white.getColor(it))
                    }
                    binding.tvUnlockTest.text = "HMI Issue"
                    binding.progressBar.hide()
                    unlockCommandTicks = 0
                    cancel()
                }
            }
            else if (unlockCommandTicks>=200) {
                // A missing StrLockUnlockCmd and a wrong value share this result: neither can
                // pass, and both end with "HMI Issue" at tick 200.
                AppLogger.d(TAG, "HMI Issue")
                context?.let {
                    binding.tvUnlockTest.setBackgroundColor(R.color.red.getColor(it))
                    binding.tvUnlockTest.setTextColor(R.color.white.getColor(it))
                }
                binding.tvUnlockTest.text = "HMI Issue"
                binding.progressBar.hide()
                unlockCommandTicks = 0
                cancel()
            }

        }
        // Reached if the 20000 ms run ends before tick 200 is counted. It reports the same "HMI
        // Issue" as the tick limit.
        override fun onFinish() {
            unlockCommandTicks = 0;
            binding.progressBar.hide()
            context?.let {
                binding.tvUnlockTest.setBackgroundColor(R.color.red.getColor(it))
                binding.tvUnlockTest.setTextColor(R.color.white.getColor(it))
            }
            binding.tvUnlockTest.text = "HMI Issue"
            cancel()
        }
    }

    // Checks the ESCL status after the unlock command; "2.0" means unlocked
    private val unlockStatusTimer = object : CountDownTimer(10000, 100) {
        override fun onTick(millisUntilFinished: Long) {
            AppLogger.d(TAG, "Counter 4: " + ++unlockStatusTicks)
            // Same polling as lockStatusTimer, and it reuses the shared esclStatus field, so a
            // missing signal also reads as "null" here.
            esclStatus = CanSignalSnapshot.sharedVarMap["ESCL_Status"].toString()
            AppLogger.d(TAG, "esclStatus: $esclStatus")
            // This timer has the same length as lockStatusTimer, about 100 ticks, so the limit and
            // onFinish both fall near 10 s.
            if (unlockStatusTicks>=100) {
                unlockStatusTicks = 0
                binding.progressBar.hide()
                context?.let {
                    binding.tvUnlockTest.setBackgroundColor(R.color.red.getColor(it))
                    binding.tvUnlockTest.setTextColor(R.color.white.getColor(it))
                }
                binding.tvUnlockTest.text = "HMI Issue"
                cancel()
            }
           else if(unlockStatusTicks>30) {
                // The mapping is the reverse of the lock check: "2.0" is the only pass, and "0.0",
                // "1.0" and "3.0" give "ESCL Failure". As with lock, only ticks 31 through 99 are
                // matched, and any other text keeps polling.
                when (esclStatus) {
                    "0.0" -> {
                        unlockStatusTicks = 0
                        binding.progressBar.hide()
                        context?.let {
                            binding.tvUnlockTest.setBackgroundColor(R.color.red.getColor(it))
                            binding.tvUnlockTest.setTextColor(R.color.white.getColor(it))

                        }
                        binding.tvUnlockTest.text = "ESCL Failure"
                        cancel()
                    }
                    "1.0" -> {
                        unlockStatusTicks = 0;
                        binding.progressBar.hide()
                        context?.let {
                            binding.tvUnlockTest.setBackgroundColor(R.color.red.getColor(it))
                            binding.tvUnlockTest.setTextColor(R.color.white.getColor(it))

                        }
                        binding.tvUnlockTest.text = "ESCL Failure"
                        cancel()
                    }
                    "2.0" -> {
                        unlockStatusTicks = 0;
                        binding.progressBar.hide()
                        context?.let {
                            binding.tvUnlockTest.setBackgroundColor(R.color.green_dark.getColor(it))
                            binding.tvUnlockTest.setTextColor(R.color.white.getColor(it))

                        }
                        binding.tvUnlockTest.text = "No Issue"
                        cancel()
                    }
                    "3.0" -> {
                        unlockStatusTicks = 0;
                        binding.progressBar.hide()
                        context?.let {
                            binding.tvUnlockTest.setBackgroundColor(R.color.red.getColor(it))
                            binding.tvUnlockTest.setTextColor(R.color.white.getColor(it))

                        }
                        binding.tvUnlockTest.text = "ESCL Failure"
                        cancel()
                    }
                }
            }

        }
        // A timeout with no matching ESCL_Status ends the unlock test as "HMI Issue", and the
        // shared progress bar is hidden.
        override fun onFinish() {
            unlockStatusTicks = 0;
            binding.progressBar.hide()
            context?.let {
                binding.tvUnlockTest.setBackgroundColor(R.color.red.getColor(it))
                binding.tvUnlockTest.setTextColor(R.color.white.getColor(it))
            }
            binding.tvUnlockTest.text = "HMI Issue"
            cancel()
        }
    }

    /**
     * Left empty; the view is wired up in onViewCreated through initClickListeners.
     */
    override fun onBindView() {

    }

    /**
     * Inflated from the fragment's layoutInflater alone, without a parent container.
     */
    override fun getDataBinding(): FragmentESCLtestBinding = FragmentESCLtestBinding.inflate(layoutInflater)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listeners read binding only when a button is clicked, so registering them here needs
        // no test state to be ready.
        initClickListeners()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Does nothing when context is null. In that case no dialog appears, the timer never starts,
     * and tvLockTest stays at "No test".
     */
    private fun lockScooterDialog() {
        context?.let {
            // The dialog cannot be dismissed by back or an outside touch. The only exit is OK,
            // which shows the progress bar and starts lockCommandTimer.
            it.showAlertDialog(
                message = getString(R.string.str_request_to_lock_scooter),
                listener = { dialog, _ ->
                    setAlertDialog(null)
                    dialog.dismiss()
                    binding.progressBar.show()
                    lockCommandTimer.start()
                },
                textPositiveBtn = getString(R.string.ok),
                isCancelable = false,
            )
        }
            ?.show()
    }

    /**
     * Cancels every timer so that no pending tick writes to binding after the view is gone. It
     * also zeroes the counters, because the timers are fields and the next view reuses them. All
     * of this runs before super.onDestroyView().
     */
    override fun onDestroyView() {
        lockCommandTimer.cancel()
        lockStatusTimer.cancel()
        unlockCommandTimer.cancel()
        unlockStatusTimer.cancel()
        lockCommandTicks = 0
        lockStatusTicks = 0
        unlockCommandTicks = 0
        unlockStatusTicks = 0
        // The progress bar is shared by both tests, so it is hidden here whichever test was
        // running.
        binding.progressBar.hide()
        super.onDestroyView()
    }

    /**
     * Mirrors lockScooterDialog for the unlock test. The only exit is OK, which shows the progress
     * bar and starts unlockCommandTimer. With a null context no dialog appears and tvUnlockTest
     * stays at "No test".
     */
    private fun unlockScooterDialog() {
        context?.let {
            it.showAlertDialog(
                message = getString(R.string.str_request_to_unlock_scooter),
                listener = { dialog, _ ->
                    setAlertDialog(null)
                    dialog.dismiss()
                    binding.progressBar.show()
                    unlockCommandTimer.start()
                },
                textPositiveBtn = getString(R.string.ok),
                isCancelable = false,
            )
        }
            ?.show()
    }

    /**
     * Each button clears only its own result view, so the other test's last result stays on
     * screen. Both tests share progressBar, so whichever test ends first hides it while the other
     * may still be polling.
     */
    private fun initClickListeners() {
        binding.btnLockTest.setOnClickListener {
            context?.let {
                // Resets the result view to white with black text before the dialog opens. This
                // way a red or green result from an earlier run never shows while a new run is
                // waiting.
                binding.tvLockTest.setBackgroundColor(R.color.white.getColor(it))
                binding.tvLockTest.setTextColor(R.color.black.getColor(it))
            }
            binding.tvLockTest.text = "No test"
            lockScooterDialog()
        }
        binding.btnUnlockTest.setOnClickListener {
            context?.let {
                binding.tvUnlockTest.setBackgroundColor(R.color.white.getColor(it))
                binding.tvUnlockTest.setTextColor(R.color.black.getColor(it))
            }
            binding.tvUnlockTest.text = "No test"
            unlockScooterDialog()
        }

    }

    /**
     * Network loss does not affect the test; the result depends only on the CAN values read by the
     * timers.
     */
    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    /**
     * Server state changes are ignored; the fragment never reads vehicleStatus.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }

    override fun initDrawerCallaBack() {
    }
}
