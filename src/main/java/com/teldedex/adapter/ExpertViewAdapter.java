/*
 * Lists knowledge items in a RecyclerView and opens FullExpertViewActivity for the tapped one.
 * Binding branches on the item's type string. For "0" the url field is wrapped as the body of an
 * HTML page in a WebView, for "1" it is loaded as an image through Picasso, and for "2" it is read
 * as a YouTube video id whose thumbnail is loaded. Two click targets in each ViewHolder read the
 * item at the current adapter position and pass its url, type and title as Intent extras through
 * the constructor's context.
 */
package com.teldedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldedex.R;
import com.teldedex.activity.FullExpertViewActivity;
import com.teldedex.model.KnowledgeItem;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpertViewAdapter extends RecyclerView.Adapter<ExpertViewAdapter.ViewHolder> {

    private final List<KnowledgeItem> allKnowledgeItems;
    /**
     * Used by both click listeners to start the detail screen. No FLAG_ACTIVITY_NEW_TASK is added,
     * so an Activity context is expected.
     */
    private Context context;

    public ExpertViewAdapter(Context context,List<KnowledgeItem> allKnowledgeItems) {
        this.context = context;
        this.allKnowledgeItems = allKnowledgeItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpertViewAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.knowledge_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        KnowledgeItem item= allKnowledgeItems.get(position);
        holder.tv_title.setText(item.getTitle());
        try {
            // The server time must match this pattern exactly, e.g. "2021-03-12 14:05:00", which
            // is shown as "12 Mar 2021 02:05 PM" (12-hour clock with the AM/PM marker).
            String pattern = "yyyy-MM-dd HH:mm:ss";
            // A new formatter is built on each bind, so no SimpleDateFormat instance is shared
            // between calls.
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat(pattern, Locale.getDefault());
            Date date = simpleDateFormat.parse(item.getDatetime());
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a",Locale.getDefault());
            holder.tv_datetime.setText(sdf.format(date));

        } catch (ParseException e) {
            // On a parse failure only the stack trace is printed, and the date label keeps
            // whatever text it had before.
            e.printStackTrace();
        }

        // type "0" = HTML content, "1" = image URL, "2" = YouTube video id
        if(item.getType().equalsIgnoreCase("0")){
            holder.image.setVisibility(View.GONE);
            holder.tv_datetime.setVisibility(View.GONE);
            holder.webview.setVisibility(View.VISIBLE);
            holder.layout_web.setVisibility(View.VISIBLE);
            // The url field is used as the body markup itself and is not fetched. The inline style
            // sets body text to 80% of the WebView's default size.
            String html = "<html><head>" +
                    "<style type=\"text/css\">body{font-size:80%;}</style>" +
                    "</head><body>"+item.getUrl()+"</body></html>";
            holder.webview.setVerticalScrollBarEnabled(false);
            holder.webview.loadData(html,"text/html; charset=utf-8", "utf-8");
        }else if(item.getType().equalsIgnoreCase("1")){
            holder.webview.setVisibility(View.GONE);
            holder.layout_web.setVisibility(View.GONE);
            String url=item.getUrl();
            // Picasso shows place_holder while loading and no_image if the load fails. A new
            // request into the same ImageView replaces any earlier one.
            Picasso.get().load(url).placeholder(R.drawable.place_holder).error(R.drawable.no_image).into(holder.image);
            // Color 0 is fully transparent, so only the loaded picture shows.
            holder.image.setBackgroundColor(0);
            holder.image.setVisibility(View.VISIBLE);
        }else if(item.getType().equalsIgnoreCase("2")){
            holder.webview.setVisibility(View.GONE);
            holder.layout_web.setVisibility(View.GONE);
            // The id is placed between the fixed thumbnail path and "/1.jpg", so "abc123" yields
            // .../vi/abc123/1.jpg.
            String url= "https://img.youtube.com/vi/" +item.getUrl()+"/1.jpg";
            Picasso.get().load(url).placeholder(R.drawable.video_icon).error(R.drawable.video_error).into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
            // The iv_button overlay is made visible only in this video branch.
            holder.iv_button.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return allKnowledgeItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as view type, so a holder is rebound only at the position it was
        // created for. Visibility set by one type branch therefore cannot reach another position's
        // row.
        return position;
    }

    /**
     * Non-static so its listeners can read allKnowledgeItems and context from the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_title, tv_datetime;
        private ImageView image,iv_button;
        private WebView webview;
        private RelativeLayout layout_web;
        private LinearLayout layout_selection;
        public ViewHolder(final View mView) {
            super(mView);
            this.mView = mView;
            this.tv_title = mView.findViewById(R.id.tv_title);
            this.tv_datetime = mView.findViewById(R.id.tv_datetime);
            this.image = mView.findViewById(R.id.image);
            this.iv_button = mView.findViewById(R.id.iv_button);
            this.webview = mView.findViewById(R.id.webview);
            this.layout_web = mView.findViewById(R.id.layout_web);
            this.layout_selection = mView.findViewById(R.id.layout_selection);

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    KnowledgeItem item = allKnowledgeItems.get(getAdapterPosition());
                    Intent intent = new Intent(context,FullExpertViewActivity.class);
                    // The url travels under the key "imageUrl" for every type, HTML body and video
                    // id included. Type is sent with it so the receiver can tell which kind the
                    // url holds.
                    intent.putExtra("imageUrl",item.getUrl());
                    intent.putExtra("type",item.getType());
                    intent.putExtra("title",item.getTitle());
                    context.startActivity(intent);
                }
            });
            // layout_selection gets the same handler as the whole row, so taps it takes for itself
            // still open the detail screen.
            this.layout_selection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    KnowledgeItem item = allKnowledgeItems.get(getAdapterPosition());
                    Intent intent = new Intent(context,FullExpertViewActivity.class);
                    intent.putExtra("imageUrl",item.getUrl());
                    intent.putExtra("type",item.getType());
                    intent.putExtra("title",item.getTitle());
                    context.startActivity(intent);
                }
            });
        }
    }
}
