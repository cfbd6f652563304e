package com.dalvarix.ticket.pwkyc.bean

/** One row of the Mine page: its label and icon. */
data class ServiceBean(val name: String, val img: Int)
