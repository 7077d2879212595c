/*
 * Shows the given text with two buttons: 确定 calls onConfirm and 取消 calls onDismiss. A tap outside
 * the dialog or a back press also calls onDismiss.
 */
package com.jalsavia.android.nekoanime.ui.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun ConfirmationDialog(text: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("确定") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
        text = { Text(text) }
    )
}
