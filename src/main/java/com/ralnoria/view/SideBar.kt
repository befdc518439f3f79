package com.ralnoria.view
