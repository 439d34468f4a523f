/*
 * Shows a routed dialog that nests a numpad prompt for a chest password and passes the entered
 * digits to onConfirm. A successful response closes the dialog, and a failure navigates to an
 * alert showing the response message; escape and the close button both go back.
 */
package kr.melvizo.nekton.securechest.ui.dialog

import kr.melvizo.nekton.module.dialog3.RoutedDialog
import kr.melvizo.nekton.module.dialog3.nest
import kr.melvizo.nekton.module.dialog3.navigate
import kr.melvizo.nekton.module.dialog3.routedDialog
import kr.melvizo.nekton.securechest.service.util.Response

fun SecureChestOpenDialog(
    initial: List<Int> = emptyList(),
    onConfirm: (password: List<Int>) -> Response,
): RoutedDialog<Any> {
    return routedDialog {
        nest(
            NumpadDialog(
                "비밀번호를 입력해주세요.",
                initial,
                { password ->
                    val response = onConfirm(password)
                    // Only success leaves the dialog, so a wrong password keeps the numpad route
                    // for retrying.
                    if (response.isSucceed) {
                        goBack()
                    } else {
                        navigate(AlertDialog(response.message))
                    }
                },
            )
        )
        allowEscape()
        button("닫기") { goBack() }
    }
}
