package com.pelmeria.android.service.core
