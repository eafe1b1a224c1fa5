/*
 * Carries the generic Result type to fastjson for JsonUtil.parseResult.
 */
package com.norderel.online.net;

import com.alibaba.fastjson.TypeReference;
import com.norderel.online.model.Result;

final class ResultTypeReference extends TypeReference<Result>{}
