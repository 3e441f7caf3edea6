package com.welreno.dynamic.ai

/** The answer to a sensitive-word check of the AI chat. */
class SensitiveWordResult
