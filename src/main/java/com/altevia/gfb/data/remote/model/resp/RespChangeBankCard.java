package com.altevia.gfb.data.remote.model.resp;

/**
 * 换卡结果 (card/changeCard); no field is read.
 */
public class RespChangeBankCard {
}
