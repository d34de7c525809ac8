package com.mibevel.dealer.bean

/**
 * @FileName:com.mibevel.dealer.bean.pdfEntity
 * @Description: PDF
 */
data class pdfEntity(var pdfUrl: String, var orderNumber: String)
