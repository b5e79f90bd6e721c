/*
 * Holds a single integer task_type value for a network request.
 */
package com.elvaria.app.data.net

data class CompleteTaskRequest(
    val task_type: Int
)
