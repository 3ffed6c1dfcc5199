/*
 * Turns a list of OperationBarAction values into one bar of equal-width buttons on a
 * surfaceVariant background. Each button stacks its icon over a one-line label and takes its click
 * handler and enabled state from the action.
 */
package com.dordaria.core.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

/**
 * A row of icon-and-label buttons sharing the width evenly.
 */
@Composable
fun BottomOperationBar(actions: List<OperationBarAction>) {
    Surface(color = MaterialTheme.colorScheme.surfaceVariant) {
        // navigationBarsPadding keeps the buttons clear of the system navigation bar.
        Row(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            // Every button gets weight(1f), so n actions each take 1/n of the width, e.g. six
            // actions get a sixth each. An empty list draws an empty bar.
            actions.forEach { action ->
                TextButton(
                    onClick = action.onClick,
                    enabled = action.enabled,
                    modifier = Modifier.weight(1f),
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(action.icon, contentDescription = null)
                        // One line with an ellipsis stops a long label from wrapping and making
                        // its button taller. The icon has no description because this label names
                        // the action.
                        Text(
                            text = action.label,
                            style = MaterialTheme.typography.labelSmall,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}
