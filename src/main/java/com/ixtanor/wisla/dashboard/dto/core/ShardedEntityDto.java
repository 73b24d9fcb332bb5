/*
 * Fixes the id type to BigInteger and adds nothing else.
 */
package com.ixtanor.wisla.dashboard.dto.core;

import java.math.BigInteger;

/**
 * Entity with a BigInteger id.
 */
public class ShardedEntityDto extends EntityDto<BigInteger> {

    private static final long serialVersionUID = 1L;
}
