/*
 * Builds routed numpad and alert dialogs. NumpadDialog keeps the digits entered so far in
 * remembered state, shows them space-separated, and lays out twelve buttons in three columns.
 * AlertDialog shows a message with a single button that goes back.
 */
package kr.melvizo.nekton.securechest.ui.dialog

import kr.melvizo.nekton.module.dialog3.DialogScope
import kr.melvizo.nekton.module.dialog3.getValue
import kr.melvizo.nekton.module.dialog3.routedDialog
import kr.melvizo.nekton.module.dialog3.setValue

fun NumpadDialog(
    message: String = "비밀번호를 설정해주세요",
    initial: List<Int> = emptyList(),
    onConfirm: DialogScope.(List<Int>) -> Unit = {},
    children: DialogScope.() -> Unit = {}
) = routedDialog {
    buttonColumns = 3

    var password by remember { mutableStateOf(initial) }

    bodyText(message)

    if (password.isEmpty()) bodyText(" ")
    else bodyText(password.joinToString(" "))

    // -2 and -1 stand for back and confirm, so the bottom row reads ⇦, 0, 확인.
    for (num in listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, -2, 0, -1)) {
        when (num) {
            // 뒤로가기
            -2 -> button("⇦", width = 50) {
                // removeLastOrNull leaves an empty list unchanged, so pressing back with no input
                // does nothing.
                password = password.toMutableList().apply { removeLastOrNull() }
            }
            // 확인
            -1 -> button("확인", width = 50) {
                onConfirm(password)
            }

            // 가장 기본적인 숫자 입력
            else -> button("$num", width = 50) {
                // Input stops at 12 digits; further presses are ignored.
                if (password.size < 12) password += num
            }
        }
    }
}

fun AlertDialog(message: String) = routedDialog {
    bodyText(message)

    button("확인") {
        goBack()
    }
}
