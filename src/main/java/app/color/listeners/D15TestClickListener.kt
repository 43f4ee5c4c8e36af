/*
 * Handles clicks for the D15 color-arrangement test, branching on the action fixed at
 * construction. Action 0 hands the stored result index back to the caller through an Intent, saves
 * it in preferences and finishes the activity. Any other action drives the test by the view's
 * current state: WILL2 backs up and neutralizes display settings, DOING4 scores the ring order,
 * and DONE and NEXT advance the flow. The fragment's firstShow flag is state shared across clicks,
 * and it stops the settings backup from running a second time.
 */
package app.color.listeners

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import app.colorblind.ColorBlindType
import app.colorblind.ColorWheelPairs15
import app.colorblind.ColorWheelPairs17
import app.task.ErrorLogger
import app.util.SharedPrefsUtils
import app.util.Va11yLog
import com.vivo.accessibility.color.d15view.constant.D15State
import com.vivo.accessibility.color.d15view.constant.PointArea
import com.vivo.accessibility.color.fragment.ColorD15TestFragment
import anim.AnimConfig

class D15TestClickListener(
    private val fragment: ColorD15TestFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // An action of 0 finishes the test; every other value goes through the state-driven
        // branch.
        when (action) {
            0 -> fragment.run {
                // The caller gets currentIndex under "result" and "D15" under "from", so it can
                // tell which test produced the value.
                val d15Result = Intent().apply {
                    putExtra("result", currentIndex)
                    putExtra("from", "D15")
                }
                colorTestMainActivity.setResult(Activity.RESULT_OK, d15Result)

                colorTestMainActivity.testSession.apply {
                    // 把之前的测试结果存到偏好中
                    prefs.edit().putInt("accessibility_display_daltonizer", currentIndex).apply()
                }
                colorTestMainActivity.finish()
            }
            else -> fragment.run {
                when (binding.d15View.getState()) {
                    D15State.WILL2 -> {
                        // 点击了 D15 页面的下一步
                        if (!firstShow) {
                            // 如果已经保存过当前系统的状态到备份
                            setState(D15State.WILL3)
                            // Returning here skips the backup, so the values saved on the first
                            // pass are not overwritten by the neutral settings this branch already
                            // applied.
                            return
                        }
                        // Each setting below is read, written to prefs under its own key and only
                        // then forced to a test value, so the originals can be restored later;
                        // overwriting before saving would back up the test value instead.
                        colorTestMainActivity.testSession.apply {
                            inTestMode = true

                            // 护眼模式
                            Settings.Secure.getInt(resolver, "night_display_activated", 0).let {
                                ErrorLogger.log("Before Test, eye protection is ", it, "FactorsStoreUtils")
                                prefs.edit().putInt("night_display_activated", it).apply()
                                // A stored 0 means night display was off before the test, and that
                                // is recorded by clearing screenColorEnabled.
                                if (it == 0) {
                                    screenColorEnabled = false
                                }
                                Settings.Secure.putInt(resolver, "night_display_activated", 0)
                            }
                            // 屏幕颜色
                            resolver.apply {
                                colorManager.apply {
                                    // getColorMode is looked up by reflection on managerClass and
                                    // invoked on manager; any failure, including a missing method
                                    // or a non-Int or null return, is logged and read as 0.
                                    val screenColor = try {
                                        val method = managerClass.getDeclaredMethod("getColorMode")
                                        method.isAccessible = true
                                        method.invoke(manager) as Int
                                    } catch (e: Exception) {
                                        Va11yLog.errorWithThrowable("AbsVivoColorManager", "getColorMode: ", e)
                                        0
                                    }
                                    Va11yLog.info("FactorsStoreUtils", "Before Test, screenColor is $screenColor")
                                    prefs.edit().putInt("screen_color", screenColor).apply()

                                    // The mode is set to 1 only after the original mode has been
                                    // saved above.
                                    setColorMode(1)

                                    // 色温
                                    val colorWarmth = try {
                                        val method = managerClass.getDeclaredMethod("getColorTemperature")
                                        method.isAccessible = true
                                        method.invoke(manager) as Int
                                    } catch (e: Exception) {
                                        Va11yLog.errorWithThrowable("AbsVivoColorManager", "getColorTemperature: ", e)
                                        0
                                    }
                                    Va11yLog.info("FactorsStoreUtils", "Before Test, colorWarmth is $colorWarmth")
                                    prefs.edit().putInt("color_warmth", colorWarmth).apply()
                                    setColorTemperature(127)
                                }
                            }
                            // 极暗模式
                            Settings.Secure.getInt(resolver, "reduce_bright_colors_activated", 0).let {
                                Va11yLog.info("FactorsStoreUtils", "Before Test, extremelyDarkSwitch is $it")
                                prefs.edit().putInt("reduce_bright_colors_activated", it).apply()
                                if (it == 0) {
                                    colorWarmthEnabled = false
                                }
                                Settings.Secure.putInt(resolver, "reduce_bright_colors_activated", 0)
                            }
                            // 色彩校正
                            Settings.Secure.getInt(resolver, "accessibility_display_daltonizer", 0).let { currentAdjustMode ->
                                Va11yLog.info("FactorsStoreUtils", "Before Test, currentAdjustMode is $currentAdjustMode")
                                prefs.edit().putInt("accessibility_display_daltonizer", currentAdjustMode).apply()
                                Settings.Secure.putInt(resolver, "accessibility_display_daltonizer", -1)
                            }
                            // 色彩反转
                            Settings.Secure.getInt(resolver, "accessibility_display_inversion_enabled", 0).let {
                                Va11yLog.info("FactorsStoreUtils", "Before Test, colorInversionSwitch is $it")
                                prefs.edit().putInt("accessibility_display_inversion_enabled", it).apply()
                                if (it == 0) {
                                    colorInversionEnabled = false
                                }
                                Settings.Secure.putInt(resolver, "accessibility_display_inversion_enabled", 0)
                            }
                        }
                        // 各项参数设置完后，修改状态防止再次保存
                        firstShow = false
                        setState(D15State.WILL3)
                    }
                    D15State.DOING4 -> {
                        // answer[k] holds the rightIndex of the cell at ring position k+1;
                        // position 0 is the white reference point and is skipped, so the 15 slots
                        // cover positions 1 to 15.
                        val answer = IntArray(15)
                        val cells = binding.d15View.cellsMap.getValue(PointArea.RING)
                        for (i in 0 until cells.size()) {
                            val pointIndex = cells.keyAt(i)
                            val cell = cells.valueAt(i)
                            if (pointIndex != 0) {// 排除白点
                                answer[pointIndex - 1] = cell.rightIndex
                            }
                        }

                        // The first-use flag defaults to true when no preference exists yet;
                        // below, it picks between 2048 and 1024.
                        val isFirstUseD15 = SharedPrefsUtils.getPreference(true, "is_first_use_d15") as Boolean

                        var result = ColorBlindType.TYPE_NORMAL
                        var current = 0
                        val linearA = ColorWheelPairs15()
                        val linearB = ColorWheelPairs17()
                        var abcount = 0
                        var bcount = 0
                        var special = 0
                        // 统计相邻色块与 A、B 映射相符的次数
                        for (i in 0..13) {
                            // For each adjacent pair (i, i+1) with i from 0 to 13, a match in
                            // ColorWheelPairs15 adds to bcount, and only when that fails a match
                            // in ColorWheelPairs17 adds to abcount; for example, if linearA maps 5
                            // to 6, then answer[3]=5 and answer[4]=6 add one to bcount.
                            if (linearA.containsKey(answer[i]) && linearA.get(answer[i]) == answer[i + 1]) {
                                bcount += 1
                            } else if (linearB.containsKey(answer[i]) && linearB.get(answer[i]) == answer[i + 1]) {
                                abcount += 1
                            }
                            // special counts places where cap 15 sits between 7 and 8 in either
                            // order; i > 0 keeps answer[i-1] in range, and i stops at 13 so
                            // answer[i+1] stays in range.
                            if (answer[i] == 15 && i > 0) {
                                if (answer[i - 1] == 7 && answer[i + 1] == 8) {
                                    special += 1
                                } else if (answer[i - 1] == 8 && answer[i + 1] == 7) {
                                    special += 1
                                }
                            }
                        }
                        // abcount >= 2 gives 1035 only when bcount < 2 and special is 0; otherwise
                        // bcount >= 2 with special 0 gives 1036; otherwise exactly one special
                        // gives 1037; any other case leaves 0. Example: abcount 3, bcount 0 and
                        // special 0 give 1035.
                        if (abcount >= 2) {
                            if (bcount >= 2 || special != 0) {
                            } else {
                                current = 1035
                            }
                        } else if (bcount >= 2) {
                            if (special == 0) {
                                current = 1036
                            }
                        } else if (special == 1) {
                            current = 1037
                        }
                        // One special together with either count reaching 2 overrides the earlier
                        // choice: 2048 on first use, 1024 after that. Example: abcount 2, bcount 0
                        // and special 1 give 0 above, then 2048 or 1024 here.
                        if (special == 1 && (abcount >= 2 || bcount >= 2)) {
                            if (isFirstUseD15) {
                                current = 2048
                            } else {
                                current = 1024
                            }
                        }
                        Va11yLog.error("ColorD15TestFragment", "user input d15 ring color:${answer.contentToString()} result:$current")

                        // The flag is cleared after scoring, so a later attempt that reaches the
                        // override gets 1024 instead of 2048.
                        if (isFirstUseD15) {
                            // 首次交互判定后将值置为false
                            SharedPrefsUtils.putPreference(false, "is_first_use_d15")
                        }
                        result = current
                        // Codes 1035, 1036, 1037 and 1024 are stored in currentIndex and end in
                        // DONE; 0 and 2048 move to NEXT without touching currentIndex, so a later
                        // action-0 click returns the earlier value.
                        when (result) {
                            1035,
                            1036,
                            1037,
                            1024 -> {
                                currentIndex = result
                                setState(D15State.DONE)
                            }
                            0,
                            2048 -> {
                                setState(D15State.NEXT)
                            }
                        }
                    }
                    D15State.DONE -> {
                        setState(D15State.WILL)
                    }
                    D15State.NEXT -> {
                        // NEXT fades the ring, hint and footer to transparent over 250 ms on the
                        // same curve. Only the ring's fade carries the listener, so the home
                        // screen opens once, when that fade ends.
                        binding.d15View.animate()
                            .alpha(0f)
                            .setInterpolator(AnimConfig.createInterpolator(AnimConfig.CURVE))
                            .setDuration(250)
                            .setListener(D15AnimatorListener(fragment)).start()
                        binding.hintView.animate()
                            .alpha(0f)
                            .setInterpolator(AnimConfig.createInterpolator(AnimConfig.CURVE))
                            .setDuration(250)
                            .start()
                        binding.footerView.animate()
                            .alpha(0f)
                            .setInterpolator(AnimConfig.createInterpolator(AnimConfig.CURVE))
                            .setDuration(250)
                            .start()
                    }
                    else -> {}
                }
            }
        }
    }
}
