package com.ralnoria.ext
