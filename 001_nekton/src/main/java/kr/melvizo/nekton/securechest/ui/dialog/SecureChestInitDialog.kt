/*
 * Collects a password whose digit count must fall within length, 4 to 12 by default; any other
 * length opens an alert, otherwise the callback runs and the dialog goes back.
 */
package kr.melvizo.nekton.securechest.ui.dialog

import kr.melvizo.nekton.module.dialog3.navigate

fun SecureChestInitDialog(
    initial: List<Int> = emptyList(),
    length: IntRange = 4..12,
    onConfirm: (List<Int>) -> Unit = {},
) = NumpadDialog(
    initial = initial,
    onConfirm = { password ->
        if (password.size < length.first || password.size > length.last) {
            navigate(
                AlertDialog("비밀번호는 ${length.first} ~ ${length.last}자로 설정해야합니다.")
            )
        } else {
            onConfirm(password)
            goBack()
        }
    }
)
