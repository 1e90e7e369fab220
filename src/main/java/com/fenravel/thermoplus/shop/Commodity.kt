package com.fenravel.thermoplus.shop

/**
 * prize is an Int formatted by ThermoUtils.getPrizeStr; 11_99 is 1199.
 */
data class Commodity(val name:String,val prize:Int,val imageUrl:String,val openUrl:String)
